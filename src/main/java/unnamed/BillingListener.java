/*
 * Receives Play Billing purchase updates. On OK it takes the first purchase in the list and, if
 * that purchase is PURCHASED, passes it to PaymentParams.handlePurchase with the owning
 * PaymentParams and the value 1. On USER_CANCELED it calls onDismiss on the static
 * PaymentParams.paymentListener when one is set. Any other response code is ignored.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Google Play Billing 라이브러리의 결제 결과를 수신하는 리스너
 */
public class BillingListener implements PurchasesUpdatedListener {

    public final PaymentParams owner;

    public BillingListener(PaymentParams payment) {
        this.owner = payment;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Only index 0 is examined, so any further purchases in the same update are not
            // handled.
            Purchase purchase = purchases.get(0);
            if (purchase != null) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    PaymentParams.handlePurchase(this.owner, purchase, 1);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // 사용자가 결제를 취소
            if(PaymentParams.paymentListener != null)
                PaymentParams.paymentListener.onDismiss();
        }
    }
}
