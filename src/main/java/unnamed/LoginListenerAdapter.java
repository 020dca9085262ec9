package unnamed;

import com.melsano.ninjaprivate.AndroidLauncher;
import com.melsano.sdk.listeners.PSDKEventListener;

/**
 * Forwards SDK login callbacks to the launcher's loginListener, read at each call, so it can be
 * replaced later.
 */
public class LoginListenerAdapter implements PSDKEventListener.OnLoginListener {
    public LoginListenerAdapter(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    public final AndroidLauncher launcher;

    @Override
    public void onLoginFailed(String udid) {
        launcher.loginListener.onLoginFailed(udid);
    }

    @Override
    public void onLoginSuccessful(String user_id, String display_name, String login_type_id) {
        launcher.loginListener.onLoginSuccessful(user_id, display_name, login_type_id);
    }
}
