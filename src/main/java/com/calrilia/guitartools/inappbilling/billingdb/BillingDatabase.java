/*
 * Keeps a single process-wide BillingDatabase, built from the application context under the name
 * "billing-db", and declares the accessor for its PurchaseDao.
 */
package com.calrilia.guitartools.inappbilling.billingdb;

import android.content.Context;

import o1.w_2;

import purchasedb.PurchaseDao;

import util.ColorResolver;

public abstract class BillingDatabase extends w_2 {

    public static BillingDatabase instance;
    public abstract PurchaseDao getPurchaseDao();

    public static BillingDatabase getInstance(Context context) {

        if (instance == null) {

            synchronized (BillingDatabase.class) {

                // The second null check under the class lock ensures that two threads which both
                // saw null create only one database.
                if (instance == null) {

                    instance = (BillingDatabase) ColorResolver.databaseBuilder(context.getApplicationContext(), BillingDatabase.class, "billing-db").b();
                }
            }
        }

        return instance;
    }
}
