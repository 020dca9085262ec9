/*
 * Posts signed refresh parameters to the token endpoint on the calling thread, then passes the
 * JSON response and this object to LoginStatusRunnable on the UI thread.
 */
package unnamed;

import com.melsano.sdk.PrivateSDK;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public final class TokenRefreshRunnable implements Runnable {
    /**
     * LoginStatusRunnable reads this; a value of 1 triggers a logout after a successful refresh.
     */
    public final int logout;

    public TokenRefreshRunnable(int logout) {
        this.logout = logout;
    }

    @Override
    public void run() {
        LinkedHashMap<String, String> params = RequestUtils.getRefreshParams(PrivateSDK.mActivity);
        RequestUtils.signParams(params);
        JSONObject response = RequestUtils.httpPost("https://sdk-host.example/api/refreshtoken", params);
        PrivateSDK.mActivity.runOnUiThread(new LoginStatusRunnable(this, response));
    }
}
