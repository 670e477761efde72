package script.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Known script engine providers, by name and as a list, with the global bindings they share.
 */
public class ServiceRegistry {
    public Map<String, ServiceProvider> factoriesByName = new HashMap<>();
    public List<ServiceProvider> factories = new ArrayList<>();
    public Map<String, Object> globalScope = new HashMap<>();

    public ServiceRegistry() {
        ServiceProvider rhino = new ServiceProvider("rhino");
        factories.add(rhino);
        factoriesByName.put("rhino", rhino);
    }

    public Map<String, Object> getGlobalScope() {
        return globalScope;
    }
}
