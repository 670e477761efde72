package script.engine;

import java.util.Collections;
import java.util.List;

/**
 * Makes Rhino script engines under the names it lists.
 */
public class ServiceProvider {
    public List<String> names;

    public ServiceProvider(String name) {
        names = Collections.singletonList(name);
    }

    public List<String> getNames() {
        return names;
    }

    public ScriptEngine getEngine() {
        return new ScriptEngine();
    }
}
