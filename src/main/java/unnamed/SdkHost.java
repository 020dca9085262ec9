package unnamed;

import com.melsano.sdk.PrivateSDK;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Asks the SDK server whether the warning button applies to this app and hands the reply to
 * ConfigUpdateTask on the UI thread. Runs off the UI thread.
 */
public final class SdkHost implements Runnable {
    public final PrivateSDK config;

    public SdkHost(PrivateSDK config) {
        this.config = config;
    }

    @Override
    public void run() {
        LinkedHashMap params = RequestUtils.getAccessParams(PrivateSDK.mActivity);
        RequestUtils.signParams(params);
        JSONObject response = RequestUtils.httpPost("https://sdk-host.example/api/config", params);
        PrivateSDK.mActivity.runOnUiThread(new ConfigUpdateTask(this, response));
    }
}
