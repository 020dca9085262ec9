/*
 * Reacts to the Play Billing connection result for one PaymentParams request. On a successful
 * setup it builds one in-app product entry per id in the request's productIds and resets the
 * request's productDetailsList. It then starts two async queries on the request's billingClient:
 * product details, handed to ProductDetailsListener, and existing in-app purchases, handed to
 * PurchaseQueryListener. Both listeners get the same request object, so they share its state. A
 * dropped service connection only shows a toast using the request's context.
 */
package unnamed;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public class BillingSetupListener implements BillingClientStateListener {
    public final PaymentParams owner;

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Response code 0 is BillingClient's OK code; any other setup result makes the method
        // return without querying anything.
        if (billingResult.getResponseCode() == 0) {
            PaymentParams productDetailsRequest = owner;
            com.android.billingclient.api.QueryProductDetailsParams.Product.Builder builder = QueryProductDetailsParams.Product.newBuilder();
            ArrayList arrayList = new ArrayList();
            for (String str : (List<String>) productDetailsRequest.productIds) {
                // The single builder is reused, and each loop pass sets the current id on it
                // before building, so every entry is typed "inapp" with its own id.
                QueryProductDetailsParams.Product build = builder.setProductId(str).setProductType("inapp").build();
                arrayList.add(build);
            }
            ImmutableList list = ImmutableList.copyOf(arrayList);
            // Replaced with a new empty list before the details query is issued.
            productDetailsRequest.productDetailsList = new ArrayList();
            QueryProductDetailsParams build2 = QueryProductDetailsParams.newBuilder().setProductList(list).build();
            productDetailsRequest.billingClient.queryProductDetailsAsync(build2, new ProductDetailsListener(productDetailsRequest));
            productDetailsRequest.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchaseQueryListener(productDetailsRequest));
        }
    }

    public BillingSetupListener(PaymentParams productDetailsRequest) {
        this.owner = productDetailsRequest;
    }

    @Override
    public void onBillingServiceDisconnected() {
        ToastUtils.showToast(this.owner.context);
    }
}
