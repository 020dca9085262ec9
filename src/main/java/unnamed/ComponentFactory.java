/*
 * Supplies ServiceInstance objects: the plain lookup ignores the requested class and returns a new
 * DefaultServiceInstance, while the keyed lookup hands itself, the class and the key to
 * ComponentProviderDefaults.
 */
package unnamed;

public final class ComponentFactory implements ComponentProvider {
    @Override
    public final ServiceInstance getInstance(Class cls) {
        return new DefaultServiceInstance();
    }

    @Override
    public final ServiceInstance getInstanceWithKey(Class cls, ServiceKey dclKey) {
        return ComponentProviderDefaults.getInstanceWithKey(this, cls, dclKey);
    }
}
