/*
 * Background job sending the app id, OS code "0" and the stored push token, signed, as an HTTP
 * POST to the notification endpoint. The JSON response is passed to a UiNotifyTask run on the
 * activity's UI thread.
 */
package unnamed;

import android.app.Activity;

import com.melsano.sdk.PrivateSDK;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public final class PushRegistrationTask implements Runnable {
   @Override
   public void run() {
      Activity activity = PrivateSDK.mActivity;
      // A LinkedHashMap keeps the parameters in insertion order.
      LinkedHashMap params = new LinkedHashMap<>();
      params.put("app_id", AppConfig.appId);
      params.put("device_os", "0");
      params.put("push_token", RequestUtils.getPref(activity, "ps_push_token"));
      RequestUtils.signParams(params);
      JSONObject response = RequestUtils.httpPost("https://push.example/api/notification", params);
      PrivateSDK.mActivity.runOnUiThread(new UiNotifyTask(this, response));
   }
}
