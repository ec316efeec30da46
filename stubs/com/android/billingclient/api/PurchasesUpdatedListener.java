// Stand-in for Google Play Billing's PurchasesUpdatedListener: told when a purchase completes.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
