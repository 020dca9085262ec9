/*
 * Handles a token-refresh JSON response given at construction. It first clears the activity's busy
 * flag and progress dialog, then continues or resets the payment flow and shows the server's
 * message.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

// 处理令牌刷新响应：状态为 1 时保存新令牌并继续后续流程，否则取消提示并重置；最后显示服务器返回的消息
public class TokenResponseTask implements Runnable {
    public final TokenRefreshTask outer;
    public final JSONObject response;

    @Override
    public void run() {
        this.outer.activity.busy = false;
        AlertUtils.dismissProgress();
        try {
            // Status 1 stores access_token in preferences. Request code 1 then shows progress and
            // starts PaymentRequestTask on a new thread, and any other code calls startPaymentFlow
            // directly.
            if (this.response.getInt("status") == 1) {
                RequestUtils.putPref(this.outer.activity.context, "ps_access_token", this.response.getString("access_token"));
                if (this.outer.requestCode == 1) {
                    AlertUtils.showProgress(this.outer.activity.context, false);
                    new Thread(new PaymentRequestTask(this.outer.activity)).start();
                } else {
                    this.outer.activity.startPaymentFlow();
                }
            }
            else {
                ToastUtils.cancelToast(this.outer.activity.context);
                PaymentParams.reset(this.outer.activity);
            }
            // A missing msg field is ignored, so the handling above stands.
            try {
                ToastUtils.showToast(this.outer.activity.context, this.response.getString("msg"));
            }
            catch (JSONException ex) {}
        }
        catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.cancelToast(this.outer.activity.context);
            PaymentParams.reset(this.outer.activity);
        }
    }
    
    public TokenResponseTask(final TokenRefreshTask outer, final JSONObject response) {
        this.outer = outer;
        this.response = response;
    }
}
