/*
 * Hosts the app's main screen: onCreate keeps the display on, moves tuning preferences from old
 * keys to the keys from TuningUtils.keyFor, records the first start time, sets up the toolbar,
 * attaches the billing lifecycle and its purchase observer, and adds MainFragment on a fresh
 * start. A banner ad is built in updateAds on resume unless a premium flag is stored, then paused,
 * resumed and destroyed with the activity through adHolder. Permission results go to the
 * TunerFragment registered for the request, whose tuner engine starts on grant.
 */
package com.calrilia.ukuleletools;

import ads.AdHolder;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import app.tuning.TuningUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import tasks.UiRunnable;

import java.util.Date;
import java.util.Map;

import common.MainObserver;
import app.singleton.PermissionType;
import app.singleton.PermissionCallbacks;
import analytics.Analytics;

import app.billing.BillingLifecycle;

import home.MainFragment;
import app.tuner.ui.PermissionResultCallback;
import app.tuner.ui.TunerFragment;
import app.singleton.TunerEngine;

public class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_OPTIONS;

    static {
        DEFAULT_OPTIONS = 0;
    }

    /**
     * Null until updateAds first builds an ad; once set it is never cleared, and the pause, resume
     * and destroy calls all go through it.
     */
    public AdHolder adHolder;
    public LinearLayout adContainer;
    public BillingLifecycle billingLifecycle;

    /**
     * Rethrows any Throwable unchanged and undeclared; the cast to T is erased, and the return
     * type lets a call site be written as throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Runs on every onResume, so a premium flag stored while away takes effect on return; the null
     * check keeps a second ad view from being added.
     */
    public final void updateAds() {
        try {
            SharedPreferences pref = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE);
            boolean isPremium = pref.getBoolean("KEY_PREMIUM_UPGRADE_STATUS", false) || pref.getBoolean("KEY_PREMIUM_UPGRADE_STATUS_HUAWEI", false);
            boolean showAds = !isPremium;
            if (showAds) {
                if (adHolder == null) {
                    AdView adView = new AdView(this);
                    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                    adView.setAdSize(AdSize.SMART_BANNER);
                    adContainer.addView(adView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);

                    AdHolder holder = new AdHolder(3);
                    holder.ad = adView;
                    adHolder = holder;
                }
            } else {
                // For premium users the existing ad is only paused and its container hidden.
                // adHolder stays set, so onPause and onDestroy still reach the view.
                if (adHolder != null) {
                    ((AdView) adHolder.ad).pause();
                }
                // Hiding the container also makes onResume skip resuming the ad, since it resumes
                // only when the container is visible.
                adContainer.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display from sleeping while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        GuitarToolsApplication application = (GuitarToolsApplication) getApplication();

        // move tuning settings stored under the old keys to the keys given by TuningUtils.keyFor
        SharedPreferences oldPref = application.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(application), Context.MODE_PRIVATE);
        // The old last-tuning key acts as the marker: it is cleared at the end of this block, so
        // the migration runs once.
        if (oldPref.getString("KEY_TUNER_TUNING_LAST", null) != null) {
            SharedPreferences.Editor editor = oldPref.edit();
            String lastTuning = oldPref.getString("KEY_TUNER_TUNING_LAST", null);
            editor.putString(TuningUtils.keyFor("KEY_TUNER_TUNING_LAST"), lastTuning);
            int customCount = oldPref.getInt("KEY_TUNER_TUNING_CUSTOM_COUNT", 0);
            if (customCount > 0) {
                editor.putInt(TuningUtils.keyFor("KEY_TUNER_TUNING_CUSTOM_COUNT"), customCount);
                // Custom entries sit under a key prefix plus an index from 0 to count minus one;
                // null entries are skipped, so missing indexes stay missing.
                for (int index = 0; index < customCount; index++) {
                    String customName = oldPref.getString("KEY_TUNER_TUNING_CUSTOM_NAME" + index, null);
                    if (customName != null) {
                        editor.putString(TuningUtils.keyFor("KEY_TUNER_TUNING_CUSTOM_NAME") + index, customName);
                    }
                    String customTuning = oldPref.getString("KEY_TUNER_TUNING_CUSTOM" + index, null);
                    if (customTuning != null) {
                        editor.putString(TuningUtils.keyFor("KEY_TUNER_TUNING_CUSTOM") + index, customTuning);
                    }
                }
            }
            // Putting null removes the key, so the check above fails on later starts.
            editor.putString("KEY_TUNER_TUNING_LAST", null);
            editor.apply();
        }

        SharedPreferences sharedPref = application.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(application), Context.MODE_PRIVATE);
        {
            // Written only when absent, so the value stays the time of the first start, in
            // milliseconds since the epoch.
            if (!sharedPref.contains("KEY_FIRST_START_DATE")) {
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putLong("KEY_FIRST_START_DATE", new Date().getTime());
                editor.apply();
            }
        }

        setContentView(R.layout.main_activity);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        int textColor = Color.WHITE;
        toolbar.setTitleTextColor(textColor);
        toolbar.setSubtitleTextColor(textColor);
        setSupportActionBar(toolbar);

        adContainer = findViewById(R.id.ad_view_container);

        // Registered as a lifecycle observer so it follows this activity's lifecycle events;
        // purchase events reach MainObserver with this activity as owner.
        billingLifecycle = ((GuitarToolsApplication) getApplication()).getBillingLifecycle();
        getLifecycle().addObserver(billingLifecycle);
        billingLifecycle.purchaseEvent.observe(this, new MainObserver(this));

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // MainFragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            MainFragment mainFragment = new MainFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, mainFragment).commit();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // adHolder is set only once updateAds has built an ad, so without one there is nothing to
        // destroy.
        if (adHolder != null) {
            ((AdView) adHolder.ad).destroy();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses the ad while the activity is not in front; onResume resumes it.
        if (adHolder != null) {
            ((AdView) adHolder.ad).pause();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is used as an index into PermissionType.values(), so requests must be
        // made with the ordinal as their code. A holder must also be registered under that
        // request.
        PermissionType permissionRequest = PermissionType.values()[requestCode];
        Map<PermissionType, PermissionResultCallback> fragmentHolders = PermissionCallbacks.callbacks;
        if (permissions == null || permissions.length == 0) {
            // empty arrays: the request was cancelled
            PermissionResultCallback fHolder = fragmentHolders.get(permissionRequest);
            Analytics.getInstance(this);
            fHolder.fragment.updateTunerView();
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PermissionResultCallback fHolder = fragmentHolders.get(permissionRequest);
            TunerFragment fragment = fHolder.fragment;
            TunerEngine engine = fragment.tunerEngine;
            engine.start();
            fragment.updateTunerView();
        } else {
            // Denied: the view is refreshed, and when the platform says no rationale should be
            // shown, which after a denial means the user will not be asked again, a UiRunnable is
            // posted to the UI thread.
            PermissionResultCallback fHolder = fragmentHolders.get(permissionRequest);
            Analytics.getInstance(this);
            TunerFragment fragment = fHolder.fragment;
            fragment.updateTunerView();

            boolean requestMicPermAgain = ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), Manifest.permission.RECORD_AUDIO);
            if (!requestMicPermAgain) {
                runOnUiThread(new UiRunnable(7, this, fragment));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateAds();
        // updateAds runs first so a newly built ad or a hidden container is settled before
        // deciding whether to resume.
        if (adHolder != null && adContainer.getVisibility() == View.VISIBLE) {
            ((AdView) adHolder.ad).resume();
        }
    }
}
