package unnamed;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.melsano.sdk.listeners.PSDKEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One payment over Play Billing: connects, looks the product up, refreshes the access token, runs
 * the store's purchase flow, and has the payment server credit each purchase the store reports as
 * paid (PaymentRequestTask). The outcome goes to paymentListener.
 */
public class PaymentParams {
    public static PSDKEventListener.OnPaymentListener paymentListener;

    public final Activity activity;
    public final Context context;
    public String productId;
    public final String charId;
    public final String serverId;
    public final List<String> productIds = new ArrayList<>();
    public List<ProductDetails> productDetailsList = new ArrayList<>();
    public BillingClient billingClient;
    public String purchaseToken;
    // True while a token refresh for this payment is in flight.
    public boolean busy;

    public PaymentParams(Activity activity, String productId, String accountId, PSDKEventListener.OnPaymentListener listener) {
        this.activity = activity;
        this.context = activity;
        this.productId = productId;
        this.charId = accountId;
        this.serverId = accountId;
        paymentListener = listener;
        productIds.add(productId);
        billingClient = BillingClient.newBuilder(activity)
                .setListener(new BillingListener(this))
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingSetupListener(this));
    }

    /**
     * Buys the given product once its details are known: the access token is refreshed first, and
     * TokenResponseTask then starts the purchase flow.
     */
    public static void openItem(PaymentParams owner, String productId) {
        if (owner.busy) {
            return;
        }
        owner.busy = true;
        owner.productId = productId;
        AlertUtils.showProgress(owner.context, false);
        new Thread(new TokenRefreshTask(owner, 0)).start();
    }

    public void startPaymentFlow() {
        for (ProductDetails details : productDetailsList) {
            if (details.getProductId().equals(productId)) {
                List<BillingFlowParams.ProductDetailsParams> list = new ArrayList<>();
                list.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build());
                billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(list).build());
                return;
            }
        }
    }

    /**
     * Sends a paid purchase to the payment server: mode 1 for one just bought, 2 for one found
     * still unconsumed when the store connected.
     */
    public static void handlePurchase(PaymentParams owner, Purchase purchase, int mode) {
        owner.purchaseToken = purchase.getPurchaseToken();
        AlertUtils.showProgress(owner.context, false);
        new Thread(new PaymentRequestTask(owner)).start();
    }

    public static void handleEmptyProducts(PaymentParams owner) {
        reset(owner);
    }

    /**
     * Ends this payment without a purchase.
     */
    public static void reset(PaymentParams owner) {
        owner.busy = false;
        owner.billingClient.endConnection();
        if (paymentListener != null) {
            paymentListener.onDismiss();
        }
    }
}
