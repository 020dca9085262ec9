package unnamed;

/**
 * Implemented by classes that expose their Lifecycle through getLifecycle.
 */
public interface LifecycleOwnerBase {
    /**
     * Returns the Lifecycle of the provider.
     *
     * @return The lifecycle of the provider.
     */
    Lifecycle getLifecycle();
}
