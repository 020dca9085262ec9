package unnamed;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Fetches the account that the stored access token belongs to and hands the reply to
 * LoginResponseTask2 on the UI thread. Runs off the UI thread.
 */
public class LoginFlow implements Runnable {
    public final LoginWebDialog webDialog;

    public LoginFlow(LoginWebDialog webDialog) {
        this.webDialog = webDialog;
    }

    @Override
    public void run() {
        LinkedHashMap params = RequestUtils.getAccessParams(LoginWebDialog.activity);
        RequestUtils.signParams(params);
        JSONObject response = RequestUtils.httpPost("https://portal.example/api/userinfo", params);
        LoginWebDialog.activity.runOnUiThread(new LoginResponseTask2(this, response));
    }
}
