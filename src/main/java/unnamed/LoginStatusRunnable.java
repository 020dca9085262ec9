/*
 * Handles the refresh response on the UI thread: it dismisses the progress indicator, then on
 * status 1 saves the access token and logs out if the parent asked for it.
 */
package unnamed;

import com.melsano.sdk.PrivateSDK;

import org.json.JSONObject;

public class LoginStatusRunnable implements Runnable {
    public final JSONObject response;
    public final TokenRefreshRunnable parent;

    public LoginStatusRunnable(TokenRefreshRunnable parent, JSONObject response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        // Runs before any parsing, so the indicator closes even when the response cannot be used.
        AlertUtils.dismissProgress();
        try {
            // A missing key or a null response throws inside the try and is swallowed, which
            // leaves the stored token unchanged.
            int status = response.getInt("status");
            if (status == 1) {
                String accessToken = response.getString("access_token");
                RequestUtils.putPref(PrivateSDK.mActivity, "ps_access_token", accessToken);
                if (parent.logout == 1) {
                    PrivateSDK.callLogout();
                }
            }
        } catch (Exception e) {
        }
    }
}
