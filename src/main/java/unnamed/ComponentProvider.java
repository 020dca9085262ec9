package unnamed;

/**
 * Looks up instances by type, either by class alone or by class plus a
 * {@link ServiceKey}.
 */
public interface ComponentProvider {
    /**
     * Lookup by type alone; getInstanceWithKey also narrows by ServiceKey.
     */
    ServiceInstance getInstance(Class type);
    ServiceInstance getInstanceWithKey(Class type, ServiceKey key);
}
