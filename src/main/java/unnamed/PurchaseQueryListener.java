/*
 * Billing callback that looks only at the first purchase returned by the query.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public class PurchaseQueryListener implements PurchasesResponseListener {
    public final PaymentParams owner;


    public PurchaseQueryListener(final PaymentParams la) {
        this.owner = la;
    }

    @Override
    public void onQueryPurchasesResponse(final BillingResult billingResult, final List list) {
        Purchase o = list.isEmpty() ? null : (Purchase) list.get(0);
        // State 1 is PURCHASED in the billing library; only then is the purchase passed to
        // handlePurchase with the owner and 2. An empty list leaves o null, so nothing happens.
        if (o != null && o.getPurchaseState() == 1) {
            PaymentParams.handlePurchase(owner, o, 2);
        }
    }
}
