/*
 * Reports the app install once. Unless the "ps_tracking_install" preference is "true", it signs a
 * request with the app id and device OS code and posts it. On status 1 it stores the flag and
 * fires an SDK tracking event.
 */
package unnamed;

import android.app.Activity;

import com.melsano.sdk.PrivateSDK;

import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * Thread tracking install
 */
public final class InstallTracker implements Runnable {
    @Override
    public void run() {
        try {
            String isTrackingInstall = RequestUtils.getPref(PrivateSDK.mActivity, "ps_tracking_install");

            // A status other than 1, or any exception, leaves the flag unset, so the next run
            // posts again.
            if (isTrackingInstall.equals("true")) {

            } else {
                Activity activity = PrivateSDK.mActivity;
                LinkedHashMap req = new LinkedHashMap();
                req.put("app_id", AppConfig.appId);
                req.put("device_os", "0");
                RequestUtils.signParams(req);

                JSONObject resp = RequestUtils.httpPost("https://tracking.example/api/install", req);
                int status = resp.getInt("status");

                if (status == 1) {
                    RequestUtils.putPref(PrivateSDK.mActivity, "ps_tracking_install", "true");
                    PrivateSDK.trackingEvent("sdk_install_tracking");
                }

            }
        }catch (Exception e){

        }
    }
}
