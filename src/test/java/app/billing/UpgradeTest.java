/*
 * Drives the upgrade screen against StubStore, checking when the price appears and which completed
 * purchase grants premium. setUp clears the store and nulls the billing and database singletons,
 * so no test sees another's products, purchases or rows. settle follows every step, because
 * billing work runs on BillingExecutor and its results reach the screen through the main looper.
 * Premium is read back from the KEY_PREMIUM_UPGRADE_STATUS preference.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.StubStore;
import com.calrilia.ukuleletools.R;
import com.calrilia.ukuleletools.inappbilling.UpgradeActivity;
import com.calrilia.ukuleletools.inappbilling.billingdb.BillingDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StubStore.reset();
        BillingLifecycle.instance = null;
        BillingDatabase.instance = null;
    }

    private static void addProProduct() throws Exception {
        // The product is priced at 2,990,000 micros, which is 2.99 in EUR, so the buy button's
        // text must contain 2.99.
        StubStore.addProduct(new SkuDetails("{\"productId\":\"pro\",\"type\":\"inapp\",\"price\":\"€2.99\","
                + "\"price_amount_micros\":2990000,\"price_currency_code\":\"EUR\"}"));
    }

    private static void settle() throws Exception {
        // Blocks until a no-op task on the billing executor has run, then runs everything posted
        // to the main looper, so the screen reflects the billing work that finished.
        BillingExecutor.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean isPremium() {
        return AppPreferences.getPreferences(app).getBoolean("KEY_PREMIUM_UPGRADE_STATUS", false);
    }

    @Test
    public void showsThePriceOnlyWhenTheStoreListsTheProduct() throws Exception {
        // While the store lists no product, the buy button stays hidden and the progress indicator
        // stays visible.
        UpgradeActivity empty = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        settle();
        assertEquals(View.GONE, empty.findViewById(R.id.btnBuy).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.upgradeProgress).getVisibility());

        addProProduct();
        UpgradeActivity listed = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        settle();
        Button buy = listed.findViewById(R.id.btnBuy);
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertTrue(buy.getText().toString(), buy.getText().toString().contains("2.99"));

        listed.findViewById(R.id.privacy).performClick();
        Intent privacy = shadowOf(listed).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
    }

    @Test
    public void onlyACompletedPurchaseOfProMakesTheUserPremium() throws Exception {
        addProProduct();
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        settle();
        // Starting the flow only records KEY_PURCHASE_FLOW_STARTED; nothing is granted, and the
        // screen stays open until a purchase completes.
        activity.findViewById(R.id.btnBuy).performClick();
        settle();
        assertTrue(AppPreferences.getPreferences(app).contains("KEY_PURCHASE_FLOW_STARTED"));
        assertFalse(isPremium());
        assertFalse(activity.isFinishing());

        // A completed purchase of another product id must neither grant premium nor close the
        // screen.
        StubStore.completePurchase(new Purchase("{\"productId\":\"other\",\"purchaseToken\":\"t0\"}", "s"));
        settle();
        assertFalse(isPremium());

        StubStore.completePurchase(new Purchase("{\"productId\":\"pro\",\"purchaseToken\":\"t1\"}", "s"));
        settle();
        assertTrue(isPremium());
        assertTrue(StubStore.isAcknowledged("t1"));
        assertTrue(activity.isFinishing());
        // Only the pro purchase is stored: exactly one row, of type inapp, whose JSON holds the t1
        // token.
        try (Cursor rows = BillingDatabase.getInstance(app).query("SELECT skuType, originalJson FROM PurchaseEntry", null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals("inapp", rows.getString(0));
            assertTrue(rows.getString(1).contains("t1"));
        }

        // A fresh screen for a premium user hides the buy button and shows the premium caption.
        UpgradeActivity premium = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        settle();
        assertEquals(View.GONE, premium.findViewById(R.id.btnBuy).getVisibility());
        assertEquals(app.getString(R.string.upgrade_screen_premium_caption),
                ((android.widget.TextView) premium.findViewById(R.id.caption)).getText().toString());
    }
}
