// Test hook of the Google Play Billing stand-in, NOT part of the real library: the "store" that
// BillingClient talks to. It starts empty (setup works, nothing to buy, nothing owned); only tests
// call these methods to add products and complete purchases. A purchase's type is the type of the
// stored product with its first sku, "inapp" when there is none.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class StubStore {
    private static final List<SkuDetails> PRODUCTS = new ArrayList<SkuDetails>();
    private static final List<Purchase> PURCHASES = new ArrayList<Purchase>();
    private static BillingClient lastClient;

    private StubStore() {
    }

    public static synchronized void addProduct(SkuDetails product) {
        PRODUCTS.add(product);
    }

    /** Records the purchase as owned and tells the most recently built client, as the store does. */
    public static void completePurchase(Purchase purchase) {
        BillingClient client;
        synchronized (StubStore.class) {
            int index = indexOfToken(purchase.getPurchaseToken());
            if (index >= 0) {
                PURCHASES.set(index, purchase);
            } else {
                PURCHASES.add(purchase);
            }
            client = lastClient;
        }
        if (client != null) {
            List<Purchase> list = new ArrayList<Purchase>();
            list.add(purchase);
            client.notifyPurchasesUpdated(
                    BillingResult.of(BillingClient.BillingResponseCode.OK, ""), list);
        }
    }

    public static synchronized boolean isAcknowledged(String token) {
        int index = indexOfToken(token);
        return index >= 0 && PURCHASES.get(index).isAcknowledged();
    }

    public static synchronized void reset() {
        PRODUCTS.clear();
        PURCHASES.clear();
        lastClient = null;
    }

    static synchronized void rememberClient(BillingClient client) {
        lastClient = client;
    }

    static synchronized List<SkuDetails> products() {
        return Collections.unmodifiableList(new ArrayList<SkuDetails>(PRODUCTS));
    }

    static synchronized List<Purchase> purchasesOfType(String skuType) {
        List<Purchase> result = new ArrayList<Purchase>();
        for (Purchase purchase : PURCHASES) {
            if (typeOf(purchase).equals(skuType)) {
                result.add(purchase);
            }
        }
        return result;
    }

    /** Replaces the stored purchase by an acknowledged copy; false when no purchase has this token. */
    static synchronized boolean acknowledge(String token) {
        int index = indexOfToken(token);
        if (index < 0) {
            return false;
        }
        Purchase old = PURCHASES.get(index);
        try {
            JSONObject json = new JSONObject(old.getOriginalJson());
            json.put("acknowledged", true);
            PURCHASES.set(index, new Purchase(json.toString(), old.getSignature()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    private static String typeOf(Purchase purchase) {
        List<String> skus = purchase.getSkus();
        if (!skus.isEmpty()) {
            for (SkuDetails product : PRODUCTS) {
                if (product.getSku().equals(skus.get(0))) {
                    return product.getType();
                }
            }
        }
        return BillingClient.SkuType.INAPP;
    }

    private static int indexOfToken(String token) {
        for (int i = 0; i < PURCHASES.size(); i++) {
            if (PURCHASES.get(i).getPurchaseToken().equals(token)) {
                return i;
            }
        }
        return -1;
    }
}
