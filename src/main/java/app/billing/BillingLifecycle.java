/*
 * Connects the app to Google Play Billing and turns its callbacks into LiveData updates. An
 * ON_CREATE event builds a BillingClient that reports back to this object, and a successful setup
 * queries SKU details and owned in-app purchases. SKU details reach onSkuDetailsResponse, which
 * posts a SKU-to-details map. Purchases, whether queried or coming from a billing flow through
 * onPurchasesUpdated, end in processPurchases. That method acknowledges them, stores the premium
 * flag, queues a background task and posts the list. Only billingClient is assigned here, so every
 * other field must be set before the lifecycle events and callbacks arrive.
 */
package app.billing;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.calrilia.ukuleletools.GuitarToolsApplication;

import analytics.Analytics;

import prefs.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class BillingLifecycle implements LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener,
        SkuDetailsResponseListener {

    /**
     * Gets the same list as purchasesData on every processPurchases call, null included.
     */
    public SingleLiveEvent purchaseEvent;

    /**
     * Used as the builder context in create() and for analytics and preferences in the callbacks.
     */
    public GuitarToolsApplication application;
    /**
     * Replaced on every ON_CREATE and read directly by UpgradeClickListener to launch the billing
     * flow, so it is null until create() has run.
     */
    public BillingClient billingClient;
    public static volatile BillingLifecycle instance;

    /**
     * Holds a Map from SKU string to SkuDetails and is posted only by onSkuDetailsResponse.
     */
    public MutableLiveData skuDetailsData;
    public MutableLiveData purchasesData;

    /**
     * Reaches this object because create() registers it as the client's purchase listener. Only
     * response code 0 changes any state; the other handled codes just log.
     */
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        if (billingResult == null) {
            Log.wtf("BillingLifecycle", "onPurchasesUpdated: null BillingResult");
            return;
        }

        int response = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        Log.d("BillingLifecycle", "onPurchasesUpdated: " + response + " " + debugMessage);

        switch (response) {
            case 0:
                if (purchases == null) {
                    Log.d("BillingLifecycle", "onPurchasesUpdated: null purchase list");

                } else {
                    List<Purchase> inappList = new ArrayList<>();
                    List<Purchase> subsList = new ArrayList<>();

                    // Each purchase is classified by its first SKU only, and a purchase with no
                    // SKUs is dropped without a log. For example, SKUs ["pro"] map to "inapp"
                    // through SkuTypes and join inappList.
                    for (Purchase purchase : (List<Purchase>) purchases) {
                        if (purchase.getSkus().size() > 0) {
                            if (SkuTypes.getSkuType(purchase.getSkus().get(0)).equals("inapp")) {
                                inappList.add(purchase);
                            } else if (SkuTypes.getSkuType(purchase.getSkus().get(0)).equals("subs")) {
                                subsList.add(purchase);
                            } else {
                                // A SKU in neither array gets an empty type, is reported to
                                // analytics and is never processed.
                                Analytics.getInstance(application.getApplicationContext()).logException(new Exception("onPurchasesUpdated unknown purchase"));
                            }
                        }
                    }
                    // Each type gets its own call so the type argument fits every purchase in the
                    // list; an empty group is skipped, so it causes no posts and no preference
                    // write.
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

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        Log.d("BillingLifecycle", "ON_CREATE");

        // Both purchase results and connection results come back to this class, through
        // setListener here and startConnection below.
        BillingClient client = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build();
        this.billingClient = client;

        if (!client.isReady()) {
            Log.d("BillingLifecycle", "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        Log.d("BillingLifecycle", "ON_DESTROY");

        // A later ON_CREATE builds a fresh client rather than reconnecting this one.
        if (billingClient.isReady()) {
            Log.d("BillingLifecycle", "BillingClient can only be used once -- closing connection");
            billingClient.endConnection();
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        Log.d("BillingLifecycle", "onBillingServiceDisconnected");
    }

    /**
     * Any code other than 0 sends no queries, so skuDetailsData gets no value and purchases are
     * not reloaded until a new setup succeeds.
     */
    public final void onBillingSetupFinished(BillingResult billingResult) {
        int response = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        Log.d("BillingLifecycle", "onBillingSetupFinished: " + response + " " + debugMessage);

        if (response == 0) {
            Log.d("BillingLifecycle", "querySkuDetails");

            // With INAPP_SKUS as {"pro"} and SUBS_SKUS empty, the list becomes ["pro"].
            List<String> skuList = new ArrayList<>();
            for (String sku : SkuTypes.INAPP_SKUS) {
                skuList.add(sku);
            }
            for (String sku : SkuTypes.SUBS_SKUS) {
                skuList.add(sku);
            }
            List<String> resultList = new ArrayList<>(skuList);
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setType("inapp").setSkusList(resultList).build();
            Log.i("BillingLifecycle", "querySkuDetailsAsync");
            billingClient.querySkuDetailsAsync(params, this);
            // This check only logs, and the purchase query below is sent either way.
            if (!billingClient.isReady()) {
                Log.e("BillingLifecycle", "queryPurchases: BillingClient is not ready");
            }
            // The callback ignores its result code and passes the list straight to
            // processPurchases as "inapp", so an empty owned list rewrites the premium flag to
            // false.
            Log.d("BillingLifecycle", "queryPurchases");

            // Queries the owned "inapp" purchases; every failure is reported to the listener
            billingClient.queryPurchasesAsync("inapp", (result, purchasesList) -> processPurchases("inapp", purchasesList));
        }
    }



    /**
     * postValue may be called from any thread, and LiveData hands the map to observers on the main
     * thread. A null result posts nothing.
     */
    public final void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList) {
        MutableLiveData liveData = skuDetailsData;
        int response;
        String debugMessage;
        if (billingResult == null) {
            Log.wtf("BillingLifecycle", "onSkuDetailsResponse: null BillingResult");
        } else {
            response = billingResult.getResponseCode();
            debugMessage = billingResult.getDebugMessage();

            switch (response) {
                case 0:
                    Log.i("BillingLifecycle", "onSkuDetailsResponse: " + response + " " + debugMessage);
                    // A null list still posts an empty map, so observers are notified anyway.
                    if (skuDetailsList == null) {
                        Log.w("BillingLifecycle", "onSkuDetailsResponse: null SkuDetails list");
                        Map<String, SkuDetails> emptyDetails = Collections.emptyMap();
                        liveData.postValue(emptyDetails);
                    } else {
                        // Entries are keyed by SKU, and a later duplicate replaces an earlier one.
                        // One entry for "pro" posts {"pro"=details} and logs count 1.
                        Map<String, SkuDetails> newSkusDetail = new HashMap<>();

                        for (SkuDetails skuDetails : (List<SkuDetails>)skuDetailsList) {
                            newSkusDetail.put(skuDetails.getSku(), skuDetails);
                        }
                        liveData.postValue(newSkusDetail);
                        Log.i("BillingLifecycle", "onSkuDetailsResponse: count " + newSkusDetail.size());
                    }
                    break;

                // Every code other than 0 only logs and posts nothing, so skuDetailsData keeps its
                // previous value.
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

    /**
     * A null list skips acknowledgement, the preference write and the background task, but is
     * still posted to both LiveData fields.
     */
    public final void processPurchases(String skuType, List purchases) {
        GuitarToolsApplication context = application;

        if (purchases != null) {
            Log.d("BillingLifecycle", "processPurchases [skuType=" + skuType + "]: " + purchases.size() + " purchase(s)");
        } else {
            Log.d("BillingLifecycle", "processPurchases[skuType=" + skuType + "]: with no purchases");
        }

        if (purchases != null) {
            for (Purchase purchase : (List<Purchase>)purchases) {
                // The acknowledgement result is only logged, so a purchase that stays
                // unacknowledged is sent again each time it passes through here.
                if (!purchase.isAcknowledged()) {
                    String purchaseToken = purchase.getPurchaseToken();
                    Log.d("BillingLifecycle", "acknowledgePurchase");
                    // Throwing ends the whole call, before the preference write, the task and the
                    // posts.
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                    billingClient.acknowledgePurchase(params, result -> Log.d("BillingLifecycle", "acknowledgePurchase: " + result.getResponseCode()));
                }
            }

            ExecutorService executor = BillingExecutor.executor;

            boolean isPremiumUpgrade = false;

            // The flag is true when any purchase lists "pro": SKUs ["pro"] give true, and an empty
            // list gives false.
            for (Purchase purchase : (List<Purchase>) purchases) {
                for (Object item : purchase.getSkus()) {
                    String sku = (String) item;
                    if (sku.equals("pro")) {
                        isPremiumUpgrade = true;
                    }
                }
            }

            // Only "inapp" calls write the flag, always overwriting the old value; "subs" calls
            // leave it unchanged.
            if ("inapp".equals(skuType)) {
                SharedPreferences.Editor editor = AppPreferences.getPreferences(application).edit();
                editor.putBoolean("KEY_PREMIUM_UPGRADE_STATUS", isPremiumUpgrade);
                editor.apply();
            }
            // Runs off the calling thread, after any earlier task on the shared executor.
            executor.execute(new PurchaseTask(context, 0, skuType, purchases));
        }
        // Both posts follow the preference write above, and observers must cope with a null list,
        // as UpgradeObserver does.
        purchaseEvent.postValue(purchases);
        purchasesData.postValue(purchases);
    }
}
