package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing's PurchasesResponseListener.
 */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list);
}
