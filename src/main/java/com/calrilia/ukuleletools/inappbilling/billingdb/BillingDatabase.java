package com.calrilia.ukuleletools.inappbilling.billingdb;

import android.content.Context;

import d3.BillingDao;

import o1.BaseDatabase;

import q4.BitmapCache;

/**
 * The database used for in-app billing, created once and shared.
 */
public abstract class BillingDatabase extends BaseDatabase {
    /**
     * Shared instance, created on first use by getInstance and kept for the life of the process.
     */
    public static BillingDatabase instance;

    /**
     * The inner null check stops a second build when two threads both pass the outer check before
     * either has assigned the instance.
     */
    public static BillingDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (BillingDatabase.class) {
                if (instance == null) {
                    // Uses the application context so the shared database holds no reference to an
                    // activity.
                    instance = BitmapCache.databaseBuilder(context.getApplicationContext(), BillingDatabase.class, "billing-db")
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract BillingDao getBillingDao();
}
