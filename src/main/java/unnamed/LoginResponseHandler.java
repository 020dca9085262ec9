/*
 * Runnable that handles a login JSON response. It hides the progress dialog, then on status 1
 * saves the access token to preferences, starts the token fetch for the dialog and shows the
 * server's msg as a toast; otherwise it reloads the login page.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseHandler implements Runnable {
    public final TokenRefresher callback;
    public final JSONObject response;

    @Override
    public void run() {
        AlertUtils.dismissProgress();

        // Any exception, such as a missing status or access_token, is swallowed, so nothing after
        // the failing step happens.
        try {
            // Only status 1 stores the token and fetches it. Any other status opens the login page
            // again.
            if (this.response.getInt("status") == 1) {
                RequestUtils.putPref(LoginWebDialog.activity, "ps_access_token", this.response.getString("access_token"));
                LoginWebDialog.fetchToken(this.callback.dialog);
                // A missing msg only skips the toast; the token is already stored and the fetch
                // already started.
                try {
                    ToastUtils.showToast(LoginWebDialog.activity, this.response.getString("msg"));
                } catch (JSONException e) {
                }
            } else {
                this.callback.dialog.loadLoginPage();
            }
        } catch (Exception e2) {
        }
    }

    public LoginResponseHandler(TokenRefresher callback, JSONObject response) {
        this.callback = callback;
        this.response = response;
    }
}
