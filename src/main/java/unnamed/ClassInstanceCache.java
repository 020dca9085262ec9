/*
 * Keeps one Instance per name, creating it on first lookup from the provider that ProviderRegistry
 * finds for that name. Lookups by class use the class's name.
 */
package unnamed;

import java.util.Hashtable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

// 按名称缓存的实例表；按类查找时使用类名
public class ClassInstanceCache extends InstanceCacheBase {
    public ConcurrentMap instances;

    public ClassInstanceCache() {
        new Hashtable<>();
        this.instances = new ConcurrentHashMap();
    }

    @Override
    public Instance getInstance(Class clazz) {
        return this.getInstance(clazz.getName());
    }

    @Override
    public Instance getInstance(String name) {
        Instance current = (Instance) this.instances.get(name);
        if (current != null) return current;

        Provider provider = ProviderRegistry.find(name);
        // A SingletonProvider is wrapped in a SingletonInstance, and any other provider in a
        // ProviderInstance.
        Instance fresh = (provider instanceof SingletonProvider)
            ? new SingletonInstance((SingletonProvider) provider)
            : new ProviderInstance(provider);

        // If another thread stored an Instance for this name first, that one is returned and the
        // fresh one is dropped, so callers share one.
        Instance existing = (Instance) this.instances.putIfAbsent(name, fresh);
        return (existing != null) ? existing : fresh;
    }
}
