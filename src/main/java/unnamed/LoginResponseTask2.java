/*
 * Handles a login server's JSON response on the UI flow, branching on its status. Status 1 stores
 * the user id, name and refresh token and reports success. Status 2 clears the access token, then
 * refreshes it or reloads the login page. Status 0 ends the session. Any other status changes
 * nothing. An exception thrown in any branch is reported to the login listener's onLoginFailed.
 */
package unnamed;

import com.melsano.ninjaprivate.R;
import com.melsano.sdk.PrivateSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseTask2 implements Runnable {
    public final LoginFlow callback;
    public final JSONObject response;

    public LoginResponseTask2(LoginFlow callback, JSONObject response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        JSONObject data;

        // The progress indicator is cleared first, whatever the status, including when parsing
        // fails.
        AlertUtils.dismissProgress();
        try {
            int status = this.response.getInt("status");
            if (status == 1) {
                data = this.response.getJSONObject("data");
                String userId = data.getString("user_id");
                String username = data.getString("username");
                // refresh_token is read from the top level of the response, not from data.
                String refreshToken = this.response.getString("refresh_token");

                RequestUtils.putPref(LoginWebDialog.activity, "ps_user_id", userId);
                RequestUtils.putPref(LoginWebDialog.activity, "ps_user_name", username);
                RequestUtils.putPref(LoginWebDialog.activity, "ps_refresh_token", refreshToken);

                // The access token passed here is the one already in preferences; this branch does
                // not write ps_access_token.
                LoginWebDialog.loginListener.onLoginSuccessful(username, userId, RequestUtils.getAccessToken(LoginWebDialog.activity));

                LoginWebDialog.dialog.dismiss();

                // msg is optional: if it is missing, the toast is skipped without failing the
                // login.
                try {
                    String message = this.response.getString("msg");
                    ToastUtils.showToast(LoginWebDialog.activity, message);
                }  catch (JSONException jasonException) {
                }
                // is18 is optional too: 1 calls the review hook, 2 shows an age alert whose button
                // uses LogoutClickListener, and other values do nothing.
                try {
                int is18 = this.response.getInt("is18");
                if (is18 == 1) {
                    PrivateSDK.callReviewAcc();
                } else if (is18 == 2) {
                    String alertMsg = LoginWebDialog.activity.getString(R.string.alert18Age);
                    AlertUtils.showAlert(LoginWebDialog.activity, alertMsg, new LogoutClickListener(this));
                }
                } catch (JSONException jasonException) {
                }
            } else if (status == 2) {
                // Status 2: with no stored refresh token, the login page is reloaded; otherwise a
                // token refresh is attempted.
                RequestUtils.putPref(LoginWebDialog.activity, "ps_access_token", "");
                if (RequestUtils.getRefreshToken(LoginWebDialog.activity).equals("")) {
                    this.callback.webDialog.loadLoginPage();
                } else {
                    LoginWebDialog.refreshToken(this.callback.webDialog);
                }
            } else if (status == 0) {
                // Status 0: the session is over, so the token is cleared, a session-end toast is
                // shown and login starts again.
                RequestUtils.putPref(LoginWebDialog.activity, "ps_access_token", "");
                ToastUtils.showToast(LoginWebDialog.activity, LoginWebDialog.activity.getString(R.string.sessionend));
                this.callback.webDialog.loadLoginPage();
            }
        } catch (Exception ex) {
             // This catches a JSONException from the required fields and any runtime failure,
             // forwarding only the message.
             LoginWebDialog.loginListener.onLoginFailed(ex.getMessage());
        }
    }
}
