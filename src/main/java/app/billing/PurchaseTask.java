/*
 * Replaces the stored purchases of one SKU type with a fresh list. Each store purchase becomes a
 * PurchaseEntry holding its type, JSON and signature, and both database steps then run in one
 * transaction.
 */
package app.billing;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.calrilia.ukuleletools.inappbilling.billingdb.BillingDatabase;
import com.calrilia.ukuleletools.inappbilling.billingdb.PurchaseEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the purchases of one SKU type in the billing database, in place of the ones stored
 * before. Runs on BillingExecutor's thread.
 */
public final class PurchaseTask implements Runnable {
    public final Context context;
    public final int kind;
    public final String skuType;
    public final List purchases;

    public PurchaseTask(Context context, int kind, String skuType, List purchases) {
        this.context = context;
        this.kind = kind;
        this.skuType = skuType;
        this.purchases = purchases;
    }

    @Override
    public void run() {
        List<PurchaseEntry> entries = new ArrayList<>();
        // The list is read as Purchase objects; an empty list still clears every stored purchase
        // of this type.
        for (Purchase purchase : (List<Purchase>) purchases) {
            PurchaseEntry entry = new PurchaseEntry();
            entry.skuType = skuType;
            entry.originalJson = purchase.getOriginalJson();
            entry.signature = purchase.getSignature();
            entries.add(entry);
        }
        BillingDatabase database = BillingDatabase.getInstance(context);
        // Delete and insert share one transaction, so a reader never sees the type with no
        // purchases in between, and a failing insert rolls the delete back.
        database.runInTransaction(() -> {
            database.getBillingDao().deleteBySkuType(skuType);
            database.getBillingDao().insert(entries);
        });
    }
}
