package unnamed;

import com.melsano.ninjaprivate.AndroidLauncher;
import com.melsano.sdk.listeners.PSDKEventListener;

/**
 * Forwards SDK login callbacks to the launcher's loginCallback, read at each call, so it can be
 * replaced later.
 */
public class LoginListenerAdapter implements PSDKEventListener.OnLoginListener {
    public LoginListenerAdapter(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    public final AndroidLauncher launcher;

    @Override
    public void onLoginFailed(String udid) {
        launcher.loginCallback.onLoginFailed(udid);
    }

    @Override
    public void onLoginSuccessful(String user_id, String display_name, String login_type_id) {
        launcher.loginCallback.onLoginSuccessful(user_id, display_name, login_type_id);
        // Whether the warning button shows depends on the account now signed in.
        launcher.privateSdk.vGetWarningButtonState();
    }
}
