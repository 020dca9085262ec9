/*
 * Signs the stored access parameters, posts them to the sign-out endpoint on the calling thread,
 * and passes the JSON response to SignOutResultRunnable on the UI thread.
 */
package unnamed;

import com.melsano.sdk.PrivateSDK;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public final class SignOutRunnable implements Runnable {


   @Override
   public void run() {
      LinkedHashMap params = RequestUtils.getAccessParams(PrivateSDK.mActivity);
      RequestUtils.signParams(params);
      JSONObject response = RequestUtils.httpPost("https://portal.example/api/signout", params);
      PrivateSDK.mActivity.runOnUiThread(new SignOutResultRunnable(this, response));
   }
}
