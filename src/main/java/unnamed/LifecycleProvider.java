/*
 * Deprecated contract exposing the implementing owner's Lifecycle through getLifecycle.
 */
package unnamed;

@Deprecated
public interface LifecycleProvider extends LifecycleOwnerBase {
    Lifecycle getLifecycle();
}
