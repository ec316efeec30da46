/*
 * Updates the upgrade screen when a LiveData value changes, with type selecting how the value is
 * read. Type 0 redraws the caption and the price button from the premium state and the activity's
 * SKU details source. Any other type takes the value as a purchase list and closes the activity
 * once a non-null list arrives while premium is set. Both branches get the premium state from
 * AppFeatures.isPremium over the app preferences, not from the value itself.
 */
package app.billing;

import android.view.View;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.calrilia.ukuleletools.R;
import com.calrilia.ukuleletools.inappbilling.UpgradeActivity;

import common.AppFeatures;

import prefs.AppPreferences;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;
import java.util.Map;

public final class UpgradeObserver implements Observer {

    public final UpgradeActivity activity;

    @Override
    public final void onChanged(Object o) {
        switch(type) {
            case 0:
                Map<String, SkuDetails> skusDetails = (Map)o;
                UpgradeActivity upgradeActivity = activity;
                if (AppFeatures.isPremium(AppPreferences.getPreferences(upgradeActivity))) {
                    upgradeActivity.captionView.setText(R.string.upgrade_screen_premium_caption);
                    upgradeActivity.upgradeButton.setVisibility(View.GONE);
                    upgradeActivity.progressView.setVisibility(View.GONE);
                } else {
                    upgradeActivity.captionView.setText(R.string.upgrade_screen_caption);
                    // Without SKU details, the button and the progress view keep their current
                    // visibility.
                    if (upgradeActivity.skuDetailsSource.getSkuDetails() != null) {
                        SkuDetails upgradeSkuDetails = upgradeActivity.skuDetailsSource.getSkuDetails();
                        long upgradePriceMicroUnits = upgradeSkuDetails.getPriceAmountMicros();
                        String upgradePriceCurrencyCode = upgradeSkuDetails.getPriceCurrencyCode();
                        // The number layout follows the default locale, with the SKU's currency
                        // and its usual decimal places. So 1990000 micros in "USD" becomes 1.99
                        // with two decimals, while "JPY" has zero default digits and 250000000
                        // micros prints as 250. Currency.getInstance throws on a code it does not
                        // know.
                        NumberFormat numberFormatUpgrade = NumberFormat.getCurrencyInstance();
                        Currency upgradePriceCurrency = Currency.getInstance(upgradePriceCurrencyCode);
                        numberFormatUpgrade.setCurrency(upgradePriceCurrency);
                        numberFormatUpgrade.setMaximumFractionDigits(upgradePriceCurrency.getDefaultFractionDigits());
                        double upgradePriceFormatted = upgradePriceMicroUnits / 1E6;
                        upgradeActivity.upgradeButton.setText(upgradeActivity.getResources().getString(R.string.upgrade_btn_premium, new Object[]{numberFormatUpgrade.format(upgradePriceFormatted)}));
                        upgradeActivity.upgradeButton.setVisibility(View.VISIBLE);
                        upgradeActivity.progressView.setVisibility(View.GONE);
                    }
                }

               break;

            default:
                List<Purchase> purchases = (List)o;
                UpgradeActivity finishingActivity = activity;
                // A null list, posted when processPurchases receives null, never finishes the
                // activity.
                if (purchases != null && AppFeatures.isPremium(AppPreferences.getPreferences(finishingActivity))) {
                    finishingActivity.finish();
                }
                break;
        }
    }
    public UpgradeObserver(UpgradeActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    public final int type;
}
