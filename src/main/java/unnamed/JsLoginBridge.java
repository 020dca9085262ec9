package unnamed;

import android.webkit.JavascriptInterface;

/**
 * The login page's "LoginInterface": its login buttons call sdklogin with "LoginFB" or "LoginGG".
 */
public class JsLoginBridge {
    public final LoginWebDialog dialog;

    public JsLoginBridge(LoginWebDialog dialog) {
        this.dialog = dialog;
    }

    @JavascriptInterface
    public void sdklogin(String method) {
        // Page script calls arrive off the UI thread.
        LoginWebDialog.activity.runOnUiThread(new LoginDelayTask(this, method));
    }
}
