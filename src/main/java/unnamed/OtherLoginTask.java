package unnamed;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Runs the third-party login post off the UI thread and hands the reply to LoginResponseTask on
 * the UI thread.
 */
public class OtherLoginTask implements Runnable {

    public final int loginType;
    public final String token;
    public final LoginWebDialog activity;

    public OtherLoginTask(LoginWebDialog activity, int loginType, String token) {
        this.activity = activity;
        this.loginType = loginType;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            JSONObject json = null;
            // login type 2 is Facebook: look up the user id that belongs to the token
            if (loginType == 2){
                try {
                    LinkedHashMap query = new LinkedHashMap<>();
                    query.put("access_token", this.token);
                    json = RequestUtils.httpGet("https://graph.facebook.com/me", query);
                }catch (Exception e){
                }
            }
            // For type 2, json is null when the Graph lookup failed, so user_id is sent empty;
            // other types always send it empty.
            LinkedHashMap params = RequestUtils.getGuestParams(LoginWebDialog.activity);
            params.put("type_login", String.valueOf(this.loginType));
            params.put("other_token", this.token);
            params.put("user_id", json != null ? json.getString("id") : "");
            // Called only once every field is in params.
            RequestUtils.signParams(params);
            JSONObject jSONObject = RequestUtils.httpPost("https://loginhost.example/api/loginother", params);
            // Reached only when the post returns; any earlier exception clears the flag in the
            // catch below without posting a response.
            activity.isRequestInFlight = false;
            LoginWebDialog.activity.runOnUiThread(new LoginResponseTask(this, jSONObject));
        } catch (Exception e) {
            activity.isRequestInFlight = false;
        }
    }
}
