/*
 * Starts a Facebook or Google login for the stored loginType, after checking that the dialog's
 * activity is still alive. Each started login schedules a follow-up task 6000 ms later on the
 * dialog handler.
 */
package unnamed;

import android.content.Intent;

import com.melsano.sdk.PrivateSDK;

public class LoginDelayTask implements Runnable {
    public final JsLoginBridge host;
    public final String loginType;

    /**
     * loginType must be non-null because equals is called on it; any string other than the two
     * known types does nothing.
     */
    @Override
    public void run() {
        if (loginType.equals("LoginFB")) {
            if (AlertUtils.isActivityAlive(LoginWebDialog.activity)) {
                // Both branches set these flags before starting the login, so the dialog counts as
                // showing and no login stays pending.
                LoginWebDialog.isShowing = true;
                LoginWebDialog.isPendingLogin = false;
                host.dialog.loginWithFacebook();
                host.dialog.handler.postDelayed(new EnableFlagTask(this), 6000);
                return;
            }
        } else if (loginType.equals("LoginGG")) {
            if (AlertUtils.isActivityAlive(LoginWebDialog.activity)) {
                LoginWebDialog.isShowing = true;
                LoginWebDialog.isPendingLogin = false;
                Intent signInIntent = host.dialog.googleSignInClient.getSignInIntent();
                // The result comes back to the activity under PrivateSDK.RC_SIGN_IN.
                LoginWebDialog.activity.startActivityForResult(signInIntent, PrivateSDK.RC_SIGN_IN);
                host.dialog.handler.postDelayed(new FlagSetter(this), 6000);
                return;
            }
        } else {
            return;
        }
        // Reached only when a known login type finds the activity gone; a toast is shown instead
        // of a login.
        ToastUtils.showToast(LoginWebDialog.activity);
    }

    public LoginDelayTask(JsLoginBridge jsLoginBridge, String str) {
        this.host = jsLoginBridge;
        this.loginType = str;
    }
}
