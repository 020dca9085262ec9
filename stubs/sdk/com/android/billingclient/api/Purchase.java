package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's Purchase.
 */
public final class Purchase {
    private final int purchaseState;
    private final String purchaseToken;

    public Purchase(int purchaseState, String purchaseToken) {
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Only PURCHASED is defined here; Play Billing also has UNSPECIFIED_STATE (0) and PENDING (2).
     */
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }
}
