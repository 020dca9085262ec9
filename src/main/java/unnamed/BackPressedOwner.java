/*
 * Lifecycle owner that also hands out a back-press callback dispatcher.
 */
package unnamed;

public interface BackPressedOwner extends LifecycleOwnerBase {
    BackCallbackHelper getOnBackPressedDispatcher();
}
