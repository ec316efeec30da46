/*
 * Starts MainActivity under Robolectric and checks what start-up leaves behind: moved preference
 * keys, a first-start date, a kept-on screen, the toolbar and a three-page pager. It also checks
 * an ad view that follows the activity's lifecycle. The second test completes a StubStore purchase
 * before the activity is built, so start-up meets a premium user. Each test ends by stopping the
 * static TunerEngine, which outlives the activity.
 */
package com.calrilia.ukuleletools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.StubStore;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.billing.BillingLifecycle;
import app.chord.ui.ChordsSimpleFragment;
import app.chords.advanced.ChordsAdvancedFragment;
import app.singleton.TunerEngine;
import app.tuner.ui.TunerFragment;
import app.tuning.TuningUtils;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // StubStore and BillingLifecycle.instance are static, so they are cleared here. Otherwise
        // products, purchases or a billing object left by an earlier test would carry into this
        // one.
        StubStore.reset();
        BillingLifecycle.instance = null;
    }

    /** Only the page on screen is resumed. */
    private static Fragment currentPage(MainActivity activity) {
        // The pages live in main_fragment's child manager, not the activity's own, so that list is
        // searched. A null result, when no page is resumed, fails the instanceof checks below.
        for (Fragment page : activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getChildFragmentManager().getFragments()) {
            if (page.isResumed()) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void startShowsToolbarPagesAndTheAdAndMovesOldTuningKeysOnce() {
        SharedPreferences preferences = AppPreferences.getPreferences(app);
        // Seeds the old, unprefixed keys: last-used list "2" and one custom tuning (count 1, name
        // and notes at index 0), so start-up has something to move.
        preferences.edit().putString("KEY_TUNER_TUNING_LAST", "2").putInt("KEY_TUNER_TUNING_CUSTOM_COUNT", 1)
                .putString("KEY_TUNER_TUNING_CUSTOM_NAME0", "Mine").putString("KEY_TUNER_TUNING_CUSTOM0", "55,60,64,69").apply();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();

        // The value now sits under the keyFor name and the old key is gone, so the move copies and
        // then removes. Custom names keep their index, here 0, as a suffix.
        assertEquals("2", preferences.getString(TuningUtils.keyFor("KEY_TUNER_TUNING_LAST"), null));
        assertEquals("Mine", preferences.getString(TuningUtils.keyFor("KEY_TUNER_TUNING_CUSTOM_NAME") + 0, null));
        assertFalse(preferences.contains("KEY_TUNER_TUNING_LAST"));
        // Default 0 makes the check fail if no date was stored; the value is kept to compare after
        // the second start.
        long firstStart = preferences.getLong("KEY_FIRST_START_DATE", 0);
        assertTrue(firstStart > 0);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(activity.getString(R.string.app_name), ((Toolbar) activity.findViewById(R.id.my_toolbar)).getTitle().toString());

        ViewPager pager = activity.findViewById(R.id.main_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Chords", pager.getAdapter().getPageTitle(1).toString());
        assertTrue(currentPage(activity) instanceof TunerFragment);
        // smoothScroll false switches at once; the idle that follows lets the new page reach the
        // resumed state before currentPage looks.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(activity) instanceof ChordsSimpleFragment);
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(activity) instanceof ChordsAdvancedFragment);

        LinearLayout ads = activity.findViewById(R.id.ad_view_container);
        AdView ad = (AdView) ads.getChildAt(0);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals("Ad", ad.getText().toString());
        controller.pause();
        assertTrue(ad.isPaused());
        controller.resume();
        assertFalse(ad.isPaused());
        controller.pause().stop().destroy();
        assertTrue(ad.isDestroyed());
        TunerEngine.getInstance().stop();

        // the next start changes nothing of this
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // A second start and teardown leaves the date and the moved value as they were, since the
        // old key is already gone.
        assertEquals(firstStart, preferences.getLong("KEY_FIRST_START_DATE", 0));
        assertEquals("2", preferences.getString(TuningUtils.keyFor("KEY_TUNER_TUNING_LAST"), null));
    }

    @Test
    public void aPremiumUserSeesNoAd() throws Exception {
        // Product "pro", token "t1", already acknowledged, is owned before the activity exists.
        StubStore.completePurchase(new Purchase("{\"productId\":\"pro\",\"purchaseToken\":\"t1\",\"acknowledged\":true}", "s"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout ads = controller.get().findViewById(R.id.ad_view_container);
        // GONE, so the container takes no space; the premium status is also written to
        // preferences.
        assertEquals(View.GONE, ads.getVisibility());
        assertTrue(AppPreferences.getPreferences(app).getBoolean("KEY_PREMIUM_UPGRADE_STATUS", false));
        controller.pause().stop().destroy();
        TunerEngine.getInstance().stop();
    }
}
