/*
 * A ComponentProvider whose plain lookups build a fresh instance and whose keyed lookups go to the
 * shared defaults.
 */
package unnamed;

public class ViewModelFactory implements ComponentProvider {
    public ViewModelFactory() {
    }

    @Override
    public ServiceInstance get(Class diClass) {
        // Each call returns a new ServiceInstanceImpl built with true, whatever class is asked
        // for.
        return new ServiceInstanceImpl(true);
    }

    @Override
    public ServiceInstance get(Class diClass, ServiceKey key) {
        // Passes itself in, so the default logic can call back into this provider.
        return ComponentProviderDefaults.get(this, diClass, key);
    }
}
