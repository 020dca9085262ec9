package unnamed;

/**
 * Starts the Facebook login again, after a cancel while the Facebook app is installed.
 */
public class DelayedLoginTask implements Runnable {
    public final FacebookLoginCallback callback;

    public DelayedLoginTask(FacebookLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.loginManager.loginWithFacebook();
    }
}
