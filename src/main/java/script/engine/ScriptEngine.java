package script.engine;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Evaluates JavaScript with Rhino in interpreted mode; results print as JavaScript prints them.
 */
public class ScriptEngine {
    public Map<String, Object> scope = new HashMap<>();

    /**
     * Bindings put into every evaluation; level 200 is the global level, like javax.script's
     * GLOBAL_SCOPE, and the only one used.
     */
    public void setScope(Map<String, Object> scope, int level) {
        this.scope = scope;
    }

    public String eval(String js) {
        Context context = Context.enter();
        try {
            context.setOptimizationLevel(-1);
            Scriptable global = context.initStandardObjects();
            for (Map.Entry<String, Object> entry : scope.entrySet()) {
                ScriptableObject.putProperty(global, entry.getKey(), Context.javaToJS(entry.getValue(), global));
            }
            Object result = context.evaluateString(global, js, "<eval>", 1, null);
            return Context.toString(result);
        } finally {
            Context.exit();
        }
    }
}
