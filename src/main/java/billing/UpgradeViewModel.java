/*
 * Exposes the billing lifecycle's product details to the upgrade screen and picks out the entry
 * keyed "pro".
 */
package billing;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.android.billingclient.api.SkuDetails;
import com.calrilia.ukuleletools.GuitarToolsApplication;

import java.util.Map;

/**
 * The products the store lists, for the upgrade screen.
 */
public final class UpgradeViewModel extends AndroidViewModel {
    public final LiveData<Map<String, SkuDetails>> productDetails;

    public UpgradeViewModel(@NonNull Application application) {
        super(application);
        // The field is the lifecycle's own LiveData, so observers here see its updates; the cast
        // throws unless the application is a GuitarToolsApplication.
        productDetails = ((GuitarToolsApplication) application).getBillingLifecycle().skuDetailsData;
    }

    /** The "pro" upgrade, or null while the store has not listed it. */
    public SkuDetails getSkuDetails() {
        // getValue is null before the first value is set.
        Map<String, SkuDetails> details = productDetails.getValue();
        return details == null ? null : details.get("pro");
    }
}
