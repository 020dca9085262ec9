package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's ProductDetails.
 */
public final class ProductDetails {
    private final String productId;

    /**
     * Play Billing has no public constructor for this; here any id can be wrapped.
     */
    public ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
