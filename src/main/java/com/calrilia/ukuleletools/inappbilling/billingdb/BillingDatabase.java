/*
 * Provides the app's single Room database of purchase records, built lazily on first request and
 * handed out together with its DAO through getBillingDao.
 */
package com.calrilia.ukuleletools.inappbilling.billingdb;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The database used for in-app billing, created once and shared.
 */
@Database(entities = {PurchaseEntry.class}, version = 1, exportSchema = false)
public abstract class BillingDatabase extends RoomDatabase {
    public static BillingDatabase instance;

    public static BillingDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (BillingDatabase.class) {
                // Rechecks after taking the class lock, so a thread that waited on the lock does
                // not build a second database.
                if (instance == null) {
                    // Uses the application context, so the shared instance keeps no reference to
                    // the caller's Activity; the fixed file name means every call opens the same
                    // database.
                    instance = Room.databaseBuilder(context.getApplicationContext(), BillingDatabase.class, "billing-db")
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract BillingDao getBillingDao();
}
