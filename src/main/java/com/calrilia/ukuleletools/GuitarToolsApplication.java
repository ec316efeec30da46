/*
 * Application subclass that starts analytics and applies the theme in onCreate, and builds one
 * BillingLifecycle on first request. It stores that lifecycle in the static
 * BillingLifecycle.instance, so later callers get the same object.
 */
package com.calrilia.ukuleletools;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.billing.BillingLifecycle;
import app.billing.SingleLiveEvent;

import app.tuning.TuningUtils;

import analytics.Analytics;

public class GuitarToolsApplication extends Application {

    public static final int FLAG_NONE = 0;

    // Lazily creates the shared billing lifecycle instance
    public final BillingLifecycle getBillingLifecycle() {
        if (BillingLifecycle.instance == null) {
            synchronized (BillingLifecycle.class) {
                // The second check inside the lock stops two threads that both passed the outer
                // check from each building a lifecycle.
                if (BillingLifecycle.instance == null) {
                    BillingLifecycle lifecycle = new BillingLifecycle();
                    lifecycle.purchaseEvent = new SingleLiveEvent();
                    lifecycle.purchasesData = new MutableLiveData();
                    lifecycle.skuDetailsData = new MutableLiveData();
                    lifecycle.application = this;
                    BillingLifecycle.instance = lifecycle;
                }
            }
        }
        return BillingLifecycle.instance;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Both calls need a Context, so they run here after super.onCreate rather than at field
        // initialisation.
        Analytics.getInstance(this);
        TuningUtils.applyTheme(this);
    }
}
