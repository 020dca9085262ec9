/*
 * Runnable that builds refresh parameters from the login dialog's activity, signs that same map,
 * posts it to a token refresh endpoint, then hands the JSON reply to LoginResponseHandler on the
 * UI thread.
 */
package unnamed;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class TokenRefresher implements Runnable
{
   public final LoginWebDialog dialog;

   public TokenRefresher(LoginWebDialog dialog)
   {
      this.dialog = dialog;
   }

   @Override
   public void run()
   {
      LinkedHashMap params = RequestUtils.getRefreshParams(LoginWebDialog.activity);
      RequestUtils.signParams(params);
      JSONObject data = RequestUtils.httpPost("https://gateway.example/api/refreshtoken", params);
      LoginWebDialog.activity.runOnUiThread(new LoginResponseHandler(this, data));
   }
}
