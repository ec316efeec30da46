/*
 * Handles clicks on the upgrade screen, with type choosing the action. Type 0 opens a fixed web
 * page. Any other type starts the Play Billing purchase flow with the SKU details supplied by the
 * activity. The purchase result comes back through BillingLifecycle.onPurchasesUpdated, the
 * listener set in create(), so this class only records when the flow was launched.
 */
package app.billing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.calrilia.ukuleletools.GuitarToolsApplication;
import com.calrilia.ukuleletools.inappbilling.UpgradeActivity;

import analytics.Analytics;

import prefs.AppPreferences;

public final class UpgradeClickListener implements View.OnClickListener {

    public final UpgradeActivity activity;

    @Override
    public final void onClick(View v) {
        switch(type) {
            case 0:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.example/privacy_ukuleletuner.html")));
                break;

            default:
                UpgradeActivity upgradeActivity = activity;
                int flags = GuitarToolsApplication.FLAG_NONE;
                final SkuDetails premiumSkuDetails = upgradeActivity.skuDetailsSource.getSkuDetails();
                // The click is dropped only when SKU details are absent and Play services report
                // one of the two codes below.
                if (premiumSkuDetails == null) {
                    int availability = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(upgradeActivity);
                    // Google Play services missing or invalid
                    if (availability == 1 || availability == 9) {
                        return;
                    }
                }

                Analytics.getInstance(upgradeActivity);

                SkuDetails selectedSkuDetails = upgradeActivity.skuDetailsSource.getSkuDetails();
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(selectedSkuDetails).build();

                // billingClient is null until the application's BillingLifecycle has run create().
                BillingLifecycle billing = ((GuitarToolsApplication) upgradeActivity.getApplication()).getBillingLifecycle();
                Log.i("BillingLifecycle", "launchBillingFlow: sku: pro");
                // Only logs; launchBillingFlow is still called on a client that is not ready.
                if (!billing.billingClient.isReady()) {
                    Log.e("BillingLifecycle", "launchBillingFlow: BillingClient is not ready");
                }
                BillingResult billingResult = billing.billingClient.launchBillingFlow(upgradeActivity, flowParams);
                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                // The launch time is stored after every attempt, whatever response code came back.
                long currentTimeMillis = System.currentTimeMillis();
                SharedPreferences.Editor editor = AppPreferences.getPreferences(upgradeActivity).edit();
                editor.putLong("KEY_PURCHASE_FLOW_STARTED", currentTimeMillis);
                editor.apply();
                Log.d("BillingLifecycle", "launchBillingFlow: BillingResponse " + responseCode + " " + debugMessage);
                break;
        }
    }

    public UpgradeClickListener(UpgradeActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    public final int type;
}
