package unnamed;

import com.android.billingclient.api.ConsumeParams;

import org.json.JSONObject;

/**
 * Handles the payment server's reply on the UI thread. Status 1: the purchase is credited, so it
 * is consumed and the payment succeeds. Status 2: the access token was refused, so it is refreshed
 * and the request sent again. Anything else, or no reply, ends the payment unpaid. The server's
 * message is shown when there is one.
 */
public class PaymentResultTask implements Runnable {
    public final PaymentRequestTask task;
    public final JSONObject response;

    public PaymentResultTask(PaymentRequestTask task, JSONObject response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        PaymentParams params = task.params;
        AlertUtils.dismissProgress();
        int status = response == null ? 0 : response.optInt("status");
        if (status == 1) {
            params.billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(params.purchaseToken).build(), (billingResult, token) -> {
            });
            if (PaymentParams.paymentListener != null) {
                PaymentParams.paymentListener.onSuccessful();
            }
        } else if (status == 2) {
            AlertUtils.showProgress(params.context, false);
            new Thread(new TokenRefreshTask(params, 1)).start();
        } else {
            PaymentParams.reset(params);
        }
        if (response != null && response.optString("msg").length() > 0) {
            ToastUtils.showToast(params.context, response.optString("msg"));
        }
    }
}
