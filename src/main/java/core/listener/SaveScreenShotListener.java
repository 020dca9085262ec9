package core.listener;

/**
 * Handed to AppEventListener.saveScreenShot; it has no callbacks.
 */
public interface SaveScreenShotListener {
}
