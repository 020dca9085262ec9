/*
 * Handles a billing library product query for a PaymentParams owner. A non-OK response code is
 * dropped silently. An empty product list notifies the UI and runs the empty-products handler.
 * Otherwise the results are added to the owner's list and the owner's pending productId is opened.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

public class ProductDetailsListener implements ProductDetailsResponseListener {

    public ProductDetailsListener(PaymentParams owner) {
        this.owner = owner;
    }

    public final PaymentParams owner;

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            return;
        }

        // The notifier is queued on the UI thread, so handleEmptyProducts runs on this callback's
        // thread and may finish before the notifier does.
        if (list.isEmpty()) {
            this.owner.activity.runOnUiThread(new EmptyListNotifier(this));
            PaymentParams.handleEmptyProducts(this.owner);
        } else {
            // The results are added to what the owner already holds rather than replacing it, so
            // repeated responses accumulate entries.
            this.owner.productDetailsList.addAll(list);
            PaymentParams.openItem(this.owner, this.owner.productId);
        }
    }
}
