/*
 * Handles a login response after the progress indicator is dismissed, acting on the response's
 * integer status field. Status 1 stores the access token and fetches the token. Status 2 clears
 * the token and refreshes it or reopens the login page. Status 0 ends the session.
 */
package unnamed;

import com.melsano.ninjaprivate.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseTask implements Runnable {

	public final JSONObject response;

	public final OtherLoginTask callback;

	public LoginResponseTask(OtherLoginTask r, JSONObject json) {
		callback = r;
		response = json;
	}

	@Override
	public void run() {
		AlertUtils.dismissProgress();

		// A missing or malformed status is swallowed silently, like any other failure here.
		// Statuses other than 0, 1 and 2 do nothing.
		try {
			int status = response.getInt("status");
			if (status == 1) {

				String access_token = response.getString("access_token");
				RequestUtils.putPref(LoginWebDialog.activity, "ps_access_token", access_token);

				LoginWebDialog.fetchToken(callback.activity);

				// The msg field is optional, and its absence only skips the toast.
				try {
					ToastUtils.showToast(LoginWebDialog.activity, response.getString("msg"));
				}
				catch (JSONException j) {

				}
			}
			else if (status == 2) {
				// A rejected token is cleared. It is refreshed when a refresh token exists.
				RequestUtils.putPref(LoginWebDialog.activity, "ps_access_token", "");
				String refresh_token = RequestUtils.getRefreshToken(LoginWebDialog.activity);
				if (!refresh_token.equals("")) {
					LoginWebDialog.refreshToken(callback.activity);
				}
				else {
					callback.activity.loadLoginPage();
				}
			}
			else if (status == 0) {
				// Status 0 clears the stored token, shows the session-ended toast and returns to
				// the login page.
				RequestUtils.putPref(LoginWebDialog.activity, "ps_access_token", "");
				ToastUtils.showToast(LoginWebDialog.activity, LoginWebDialog.activity.getString(R.string.sessionend));
				callback.activity.loadLoginPage();
			}
		}
		catch (Exception e) {
		}
	}
}
