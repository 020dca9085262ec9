/*
 * Background task that builds an ordered form map from PaymentParams plus the app id and the
 * activity's access token, and passes it to RequestUtils.signParams. It then posts the map with
 * RequestUtils.httpPost and hands the JSON result to a PaymentResultTask run on the activity's UI
 * thread.
 */
package unnamed;

import android.app.Activity;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class PaymentRequestTask implements Runnable {

    public final PaymentParams params;

    public PaymentRequestTask(PaymentParams params) {
        this.params = params;
    }

    @Override
    public void run() {
        Activity activity = params.activity;
        String productId = params.productId;
        String purchaseToken = params.purchaseToken;
        String charId = params.charId;
        String serverId = params.serverId;
        // This local map shadows the params field, which is why the last line reaches the activity
        // through this.params.
        LinkedHashMap params = new LinkedHashMap<>();
        params.put("app_id", AppConfig.appId);
        params.put("access_token", RequestUtils.getAccessToken(activity));
        String type_pay = String.valueOf(3);
        params.put("type_pay", type_pay);
        params.put("product_id", productId);
        params.put("purchase_token", purchaseToken);
        params.put("char_id", charId);
        params.put("server_id", serverId);
        // Called only after every entry is put, so it sees the complete map.
        RequestUtils.signParams(params);
        JSONObject result = RequestUtils.httpPost("https://payments.example/api/payment", params);
        this.params.activity.runOnUiThread(new PaymentResultTask(this, result));
    }
}
