// Stand-in for Google Play Billing's BillingClient (SkuDetails-era API). There is no Play Store here:
// the client talks to StubStore, which answers unpaid (empty product list, no purchases) unless a test
// adds a product or completes a purchase. Listeners are called synchronously.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /**
     * The context is ignored; the library's builder keeps it and its build() rejects a null
     * context.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * onBillingServiceDisconnected is never called here, while the library calls it when the
     * connection to the store is lost.
     */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            listener.onSkuDetailsResponse(disconnected(), new ArrayList<SkuDetails>());
            return;
        }
        List<String> skus = params.getSkusList() == null
                ? Collections.<String>emptyList() : params.getSkusList();
        List<SkuDetails> found = new ArrayList<SkuDetails>();
        for (SkuDetails product : StubStore.products()) {
            if (product.getType().equals(params.getSkuType()) && skus.contains(product.getSku())) {
                found.add(product);
            }
        }
        listener.onSkuDetailsResponse(BillingResult.of(BillingResponseCode.OK, ""), found);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        if (!ready) {
            listener.onQueryPurchasesResponse(disconnected(), new ArrayList<Purchase>());
            return;
        }
        listener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK, ""),
                StubStore.purchasesOfType(skuType));
    }

    /** Only checks the request: nothing is bought (a test calls StubStore.completePurchase for that). */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        SkuDetails wanted = params.getSkuDetails();
        for (SkuDetails product : StubStore.products()) {
            if (product.getSku().equals(wanted.getSku()) && product.getType().equals(wanted.getType())) {
                return BillingResult.of(BillingResponseCode.OK, "");
            }
        }
        return BillingResult.of(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener listener) {
        if (!ready) {
            listener.onAcknowledgePurchaseResponse(disconnected());
        } else if (StubStore.acknowledge(params.getPurchaseToken())) {
            listener.onAcknowledgePurchaseResponse(BillingResult.of(BillingResponseCode.OK, ""));
        } else {
            listener.onAcknowledgePurchaseResponse(
                    BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token"));
        }
    }

    void notifyPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        purchasesUpdatedListener.onPurchasesUpdated(result, purchases);
    }

    private static BillingResult disconnected() {
        return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing, and build() does not check for it; the library's build() throws
         * IllegalArgumentException unless pending purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            BillingClient client = new BillingClient(listener);
            StubStore.rememberClient(client);
            return client;
        }
    }
}
