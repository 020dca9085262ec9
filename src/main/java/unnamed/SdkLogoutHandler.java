package unnamed;

import com.melsano.ninjaprivate.AndroidLauncher;
import com.melsano.sdk.listeners.PSDKEventListener;

import core.listener.LogoutCallback;

/**
 * Forwards SDK logout callbacks to the launcher's logoutCallback, read at each call. A logout that
 * the SDK starts by itself (the review page's close, the under-18 alert) can come before the game
 * has set one; it goes to the game's LogoutHandler.
 */
public class SdkLogoutHandler implements PSDKEventListener.OnLogoutListener {
    public final AndroidLauncher launcher;

    public SdkLogoutHandler(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onLogoutSuccessful() {
        callback().onLogoutSuccessful();
    }

    @Override
    public void onLogoutFailed(String message) {
        callback().onLogoutFailed(message);
    }

    private LogoutCallback callback() {
        return launcher.logoutCallback != null ? launcher.logoutCallback : new LogoutHandler(MainGame.getInstance());
    }
}
