package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's BillingResult.
 */
public final class BillingResult {
    private final int responseCode;

    /**
     * Play Billing builds results through BillingResult.newBuilder(); here any code can be
     * constructed directly.
     */
    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
