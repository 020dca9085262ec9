/*
 * A Runnable whose run only constructs a PaymentParams from the SDK's stored activity, the stored
 * product and account ids and the SDK's payment listener, and keeps no reference to it.
 */
package unnamed;

import com.melsano.sdk.PrivateSDK;

public final class PaymentStarter implements Runnable {
    public final String accountId;
    public final String productId;

    public PaymentStarter(String productID, String server) {
        this.productId = productID;
        this.accountId = server;
    }

    @Override
    public final void run() {
        new PaymentParams(PrivateSDK.mActivity, this.productId, this.accountId, PrivateSDK.onPaymentListener);
    }
}
