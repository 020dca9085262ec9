package unnamed;

import com.melsano.ninjaprivate.AndroidLauncher;
import com.melsano.sdk.listeners.PSDKEventListener;

/**
 * Forwards SDK logout callbacks to the launcher's logoutCallback, read at each call. A logout that
 * the SDK starts by itself can come before the game has set one.
 */
public class SdkLogoutHandler implements PSDKEventListener.OnLogoutListener {
    public final AndroidLauncher launcher;

    public SdkLogoutHandler(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onLogoutSuccessful() {
        if (launcher.logoutCallback != null) {
            launcher.logoutCallback.onLogoutSuccessful();
        }
    }

    @Override
    public void onLogoutFailed(String message) {
        if (launcher.logoutCallback != null) {
            launcher.logoutCallback.onLogoutFailed(message);
        }
    }
}
