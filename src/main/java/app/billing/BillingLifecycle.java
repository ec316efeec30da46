package app.billing;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.m_2;
import androidx.lifecycle.s_2;

import b2.k_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.internal.play_billing.zze;
import com.calrilia.ukuleletools.GuitarToolsApplication;

import analytics.Analytics;

import preferences.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import p2.p;
import p2.t_2;

public final class BillingLifecycle implements s_2 {

    public SingleLiveEvent purchaseEvent;

    public GuitarToolsApplication application;
    public p2.c_2 billingClient;
    public static volatile BillingLifecycle instance;

    public b0_2 skuDetailsData;
    public b0_2 purchasesData;

    public final void onPurchasesUpdated(p2.d_2 billingResult, List purchases) {
        if (billingResult == null) {
            Log.wtf("BillingLifecycle", "onPurchasesUpdated: null BillingResult");
            return;
        }

        int response = billingResult.a;
        String debugMessage = billingResult.b;

        Log.d("BillingLifecycle", "onPurchasesUpdated: " + response + " " + debugMessage);

        switch (response) {
            case 0:
                if (purchases == null) {
                    Log.d("BillingLifecycle", "onPurchasesUpdated: null purchase list");

                } else {
                    List<Purchase> inappList = new ArrayList<>();
                    List<Purchase> subsList = new ArrayList<>();

                    for (Purchase purchase : (List<Purchase>) purchases) {
                        if (purchase.b().size() > 0) {
                            if (SkuTypes.getSkuType((String) purchase.b().get(0)).equals("inapp")) {
                                inappList.add(purchase);
                            } else if (SkuTypes.getSkuType((String) purchase.b().get(0)).equals("subs")) {
                                subsList.add(purchase);
                            } else {
                                Analytics.getInstance(application.getApplicationContext()).logException(new Exception("onPurchasesUpdated unknown purchase"));
                            }
                        }
                    }
                    if (inappList.size() > 0) {
                        processPurchases("inapp", inappList);
                    }
                    if (subsList.size() > 0) {
                        processPurchases("subs", subsList);
                    }
                }

                break;
            case 1:
                Log.d("BillingLifecycle", "onPurchasesUpdated: User canceled the purchase");
                break;

            case 5:
                Log.d("BillingLifecycle", "onPurchasesUpdated: Developer error means that Google Play " + "does not recognize the configuration. If you are just getting started, " + "make sure you have configured the application correctly in the " + "Google Play Console. The SKU product ID must match and the APK you " + "are using must be signed with release keys.");

                break;

            case 7:
                Log.d("BillingLifecycle", "onPurchasesUpdated: The user already owns this item");
                break;

            default:
                break;
        }
    }

    @d0_2(m_2.ON_CREATE)
    public void create() {
        Log.d("BillingLifecycle", "ON_CREATE");

        GuitarToolsApplication context = application;
        p2.b_2 builder = new p2.b_2(context);
        builder.c = this;
        builder.b = new androidx.customview.widget.a_2(19);
        // Builds the billing client from the builder's listener and pending purchases settings
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if ((BillingLifecycle) builder.c == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if ((androidx.customview.widget.a_2) builder.b == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        p2.c_2 client;
        if ((BillingLifecycle) builder.c != null) {
            androidx.customview.widget.a_2 pendingPurchases = (androidx.customview.widget.a_2) builder.b;
            BillingLifecycle listener = (BillingLifecycle) builder.c;
            if (builder.a()) {
                client = new p(pendingPurchases, context, listener);
            } else {
                client = new p2.c_2(pendingPurchases, context, listener);
            }
        } else {
            androidx.customview.widget.a_2 pendingPurchases = (androidx.customview.widget.a_2) builder.b;
            if (builder.a()) {
                client = new p(pendingPurchases, context);
            } else {
                client = new p2.c_2(pendingPurchases, context);
            }
        }
        this.billingClient = client;

        if (!client.c()) {
            Log.d("BillingLifecycle", "BillingClient: Start connection...");
            billingClient.f(this);
        }
    }

    @d0_2(m_2.ON_DESTROY)
    public void destroy() {
        Log.d("BillingLifecycle", "ON_DESTROY");

        if (billingClient.c()) {
            Log.d("BillingLifecycle", "BillingClient can only be used once -- closing connection");
            billingClient.b();
        }
    }

    public final void onBillingSetupFinished(p2.d_2 billingResult) {
        int response = billingResult.a;
        String debugMessage = billingResult.b;

        Log.d("BillingLifecycle", "onBillingSetupFinished: " + response + " " + debugMessage);

        if (response == 0) {
            Log.d("BillingLifecycle", "querySkuDetails");

            List<String> skuList = new ArrayList<>();
            for (String sku : SkuTypes.INAPP_SKUS) {
                skuList.add(sku);
            }
            for (String sku : SkuTypes.SUBS_SKUS) {
                skuList.add(sku);
            }
            List<String> resultList = new ArrayList<>(skuList);
            k_2 params = new k_2(14);
            params.d = resultList;
            Log.i("BillingLifecycle", "querySkuDetailsAsync");
            billingClient.e(params, this);
            if (!billingClient.c()) {
                Log.e("BillingLifecycle", "queryPurchases: BillingClient is not ready");
            }
            Log.d("BillingLifecycle", "queryPurchases");

            // Queries the owned "inapp" purchases; every failure is reported to the listener
            p2.c_2 client = billingClient;
            k_2 purchasesListener = new k_2(this, 8);
            if (!client.c()) {
                p2.d_2 result = t_2.l;
                client.t(2, 9, result);
                purchasesListener.k(result, zzco.zzl());
                return;
            }
            if (TextUtils.isEmpty("inapp")) {
                zze.zzl("BillingClient", "Please provide a valid product type.");
                p2.d_2 result = t_2.g;
                client.t(50, 9, result);
                purchasesListener.k(result, zzco.zzl());
                return;
            }
            if (p2.c_2.g(new p2.h_2(client, purchasesListener), 30000L, new b0.c_2(11, client, purchasesListener), client.r(), client.j()) == null) {
                p2.d_2 result = client.h();
                client.t(25, 9, result);
                purchasesListener.k(result, zzco.zzl());
            }
        }
    }



    public final void onSkuDetailsResponse(p2.d_2 billingResult, List skuDetailsList) {
        b0_2 liveData = skuDetailsData;
        int response;
        String debugMessage;
        if (billingResult == null) {
            Log.wtf("BillingLifecycle", "onSkuDetailsResponse: null BillingResult");
        } else {
            response = billingResult.a;
            debugMessage = billingResult.b;

            switch (response) {
                case 0:
                    Log.i("BillingLifecycle", "onSkuDetailsResponse: " + response + " " + debugMessage);
                    if (skuDetailsList == null) {
                        Log.w("BillingLifecycle", "onSkuDetailsResponse: null SkuDetails list");
                        Map<String, SkuDetails> s = Collections.emptyMap();
                        liveData.f(s);
                    } else {
                        Map<String, SkuDetails> newSkusDetail = new HashMap<>();

                        for (SkuDetails skuDetails : (List<SkuDetails>)skuDetailsList) {
                            newSkusDetail.put(skuDetails.b.optString("productId"), skuDetails);
                        }
                        liveData.f(newSkusDetail);
                        Log.i("BillingLifecycle", "onSkuDetailsResponse: count " + newSkusDetail.size());
                    }
                    break;

                case 1:
                    Log.i("BillingLifecycle", "onSkuDetailsResponse: " + response + " " + debugMessage);
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case -1:
                    Log.e("BillingLifecycle", "onSkuDetailsResponse: " + response + " " + debugMessage);
                    break;
                default:
                    Log.wtf("BillingLifecycle", "onSkuDetailsResponse: " + response + " " + debugMessage);
            }
        }
    }

    public final void processPurchases(String skuType, List purchases) {
        GuitarToolsApplication context = application;

        if (purchases != null) {
            Log.d("BillingLifecycle", "processPurchases [skuType=" + skuType + "]: " + purchases.size() + " purchase(s)");
        } else {
            Log.d("BillingLifecycle", "processPurchases[skuType=" + skuType + "]: with no purchases");
        }

        if (purchases != null) {
            for (Purchase purchase : (List<Purchase>)purchases) {
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    String purchaseToken = purchase.a();
                    Log.d("BillingLifecycle", "acknowledgePurchase");
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    p2.a_2 params = new p2.a_2();
                    params.c = purchaseToken;
                    billingClient.a(params, new androidx.customview.widget.a_2(9));
                }
            }

            ExecutorService executor = BillingExecutor.executor;

            boolean isPremiumUpgrade = false;

            for (Purchase purchase : (List<Purchase>) purchases) {
                for (Object item : purchase.b()) {
                    String sku = (String) item;
                    if (sku.equals("pro")) {
                        isPremiumUpgrade = true;
                    }
                }
            }

            if ("inapp".equals(skuType)) {
                SharedPreferences.Editor editor = AppPreferences.getPreferences(application).edit();
                editor.putBoolean("KEY_PREMIUM_UPGRADE_STATUS", isPremiumUpgrade);
                editor.apply();
            }
            executor.execute(new PurchaseTask(context, 0, skuType, purchases));
        }
        purchaseEvent.f(purchases);
        purchasesData.f(purchases);
    }
}
