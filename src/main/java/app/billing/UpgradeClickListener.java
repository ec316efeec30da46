package app.billing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.internal.play_billing.zzco;
import com.calrilia.ukuleletools.GuitarToolsApplication;
import com.calrilia.ukuleletools.inappbilling.UpgradeActivity;

import analytics.Analytics;

import preferences.AppPreferences;

import java.util.ArrayList;

public final class UpgradeClickListener implements View.OnClickListener {

    public final UpgradeActivity activity;

    @Override
    public final void onClick(View v) {
        switch(type) {
            case 0:
                UpgradeActivity privacyActivity = activity;
                privacyActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://privacy.example/privacy_ukuleletuner.html")));
                break;

            default:
                UpgradeActivity upgradeActivity = activity;
                int flags = GuitarToolsApplication.FLAG_NONE;
                final SkuDetails premiumSkuDetails = upgradeActivity.skuDetailsSource.getSkuDetails();
                if (premiumSkuDetails == null) {
                    int availability = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(upgradeActivity);
                    // Google Play services missing or invalid
                    if (availability == 1 || availability == 9) {
                        return;
                    }
                }

                Analytics.getInstance(upgradeActivity);

                SkuDetails selectedSkuDetails = upgradeActivity.skuDetailsSource.getSkuDetails();
                ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
                skuDetailsList.add(selectedSkuDetails);
                boolean empty = skuDetailsList.isEmpty();
                if (empty) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                if (empty) {
                    throw null;
                }
                if (skuDetailsList.contains(null)) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
                if (skuDetailsList.size() > 1) {
                    SkuDetails firstSkuDetails = skuDetailsList.get(0);
                    String skuType = firstSkuDetails.a();
                    int size = skuDetailsList.size();
                    for (int i = 0; i < size; i++) {
                        SkuDetails otherSkuDetails = skuDetailsList.get(i);
                        if (!skuType.equals("play_pass_subs") && !otherSkuDetails.a().equals("play_pass_subs")
                                && !skuType.equals(otherSkuDetails.a())) {
                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }
                    String packageName = firstSkuDetails.b.optString("packageName");
                    int packageCount = skuDetailsList.size();
                    for (int i = 0; i < packageCount; i++) {
                        SkuDetails otherSkuDetails = skuDetailsList.get(i);
                        if (!skuType.equals("play_pass_subs") && !otherSkuDetails.a().equals("play_pass_subs")
                                && !packageName.equals(otherSkuDetails.b.optString("packageName"))) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
                o1.h_2 flowParams = new o1.h_2(0);
                flowParams.a = !empty && !skuDetailsList.get(0).b.optString("packageName").isEmpty();
                boolean hasOldSku = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
                boolean noExternalTransactionId = TextUtils.isEmpty(null);
                if (hasOldSku && !noExternalTransactionId) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                flowParams.b = new androidx.customview.widget.a_2(18);
                flowParams.d = new ArrayList<>(skuDetailsList);
                flowParams.c = zzco.zzl();

                BillingLifecycle billing = ((GuitarToolsApplication) upgradeActivity.getApplication()).getBillingLifecycle();
                Log.i("BillingLifecycle", "launchBillingFlow: sku: pro");
                if (!billing.billingClient.c()) {
                    Log.e("BillingLifecycle", "launchBillingFlow: BillingClient is not ready");
                }
                p2.d_2 billingResult = billing.billingClient.d(upgradeActivity, flowParams);
                int responseCode = billingResult.a;
                String debugMessage = billingResult.b;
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
