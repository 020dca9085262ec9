/*
 * Runnable that builds refresh parameters from the payment activity, signs them, posts them to the
 * token endpoint, and hands the JSON response to a TokenResponseTask.
 */
package unnamed;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class TokenRefreshTask implements Runnable {
  public final PaymentParams activity;
  public final int requestCode;

  public TokenRefreshTask(PaymentParams paymentParams, int i) {
    this.activity = paymentParams;
    this.requestCode = i;
  }

  @Override 
  public void run() {
    LinkedHashMap refreshParams = RequestUtils.getRefreshParams(this.activity.activity);
    RequestUtils.signParams(refreshParams);
    JSONObject response = RequestUtils.httpPost("https://gateway.example/api/refreshtoken", refreshParams);
    // The response handler runs on the UI thread through runOnUiThread, wherever run itself
    // executes.
    this.activity.activity.runOnUiThread(new TokenResponseTask(this, response));
  }
}
