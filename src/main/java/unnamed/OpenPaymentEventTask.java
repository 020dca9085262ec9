/*
 * Sends an "open_payment" tracking event through the imported SDK. The account, character, product
 * and server identifiers given to the constructor go into an Android Bundle as strings, each under
 * the key that matches its field name. As a Runnable it does nothing until run, and the caller
 * chooses the thread.
 */
package unnamed;

import android.os.Bundle;

import com.melsano.sdk.PrivateSDK;

/**
 * Reports that the payment screen was opened as the "open_payment" tracking event.
 */
public final class OpenPaymentEventTask implements Runnable {
    public final String accUserId;
    public final String charId;
    public final String charName;
    public final String productId;
    public final String serverId;

    public OpenPaymentEventTask(String accUserId, String charId, String charName, String productId, String serverId) {
        this.accUserId = accUserId;
        this.charId = charId;
        this.charName = charName;
        this.productId = productId;
        this.serverId = serverId;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("accUserId", this.accUserId);
        bundle.putString("charId", this.charId);
        bundle.putString("charName", this.charName);
        bundle.putString("productId", this.productId);
        bundle.putString("serverId", this.serverId);
        PrivateSDK.trackingEventWithData("open_payment", bundle);
    }
}
