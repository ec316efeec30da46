/*
 * Builds the about screen: a white-titled toolbar, a version line with a Premium suffix when
 * either stored upgrade flag is set, and three tappable views wired to AboutClickListener. Views
 * promoting other apps are hidden when AppFeatures.hideOtherApps returns true. A menu item opens
 * the privacy policy, the screen view is logged on each resume, and two static helpers open store
 * listings for other apps.
 */
package com.calrilia.ukuleletools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import android.preference.PreferenceManager;

import analytics.Analytics;

import common.AboutClickListener;
import common.AppFeatures;

public class AboutActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Uses a market: URI; if no installed activity handles it, the exception is caught, a short
     * toast is shown and the exception logged, so the caller keeps running.
     */
    public static void openPlayStoreMusicTheory(FragmentActivity activity) {
        final String appPackageName = "com.example.musictheory";
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Failed to open Google Play Store", Toast.LENGTH_SHORT).show();
            Analytics.logException(e);
        }
    }

    /**
     * Same flow as openPlayStoreMusicTheory for a second package.
     */
    public static void openPlayStoreEarTraining(FragmentActivity activity) {
        final String appPackageName = "com.example.eartraining";
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Failed to open Google Play Store", Toast.LENGTH_SHORT).show();
            Analytics.logException(e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        int textColor = Color.WHITE;
        toolbar.setTitleTextColor(textColor);
        toolbar.setSubtitleTextColor(textColor);
        setSupportActionBar(toolbar);
        TextView txtVersion = findViewById(R.id.about_activity_txt_version);

        PackageInfo packageInfo = null;
        try {
            // packageInfo stays null if the lookup fails, and the check below handles that the same way
            // as a missing versionName.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AboutActivity", "version not found");
        }
        String versionName = packageInfo == null ? null : packageInfo.versionName;
        if (versionName == null) {
            // INVISIBLE keeps the line's space in the layout, unlike the GONE used for the
            // promotion views below.
            txtVersion.setVisibility(View.INVISIBLE);
        } else {
            String currentVersion = "v" + versionName;

            // Premium holds if either of the two upgrade keys is true; both default to false when
            // absent.
            SharedPreferences pref = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE);
            boolean isPremium = pref.getBoolean("KEY_PREMIUM_UPGRADE_STATUS", false) || pref.getBoolean("KEY_PREMIUM_UPGRADE_STATUS_HUAWEI", false);
            if (isPremium) {
                currentVersion = currentVersion + " (Premium)";
            }
            txtVersion.setText(currentVersion);
        }

        // Each view gets its own listener carrying this activity and a distinct code, 0, 1 or 2.
        findViewById(R.id.about_other_apps_view_myear).setOnClickListener(new AboutClickListener(this, 0));
        findViewById(R.id.about_other_apps_view_musictheory).setOnClickListener(new AboutClickListener(this, 1));
        findViewById(R.id.about_activity_facebook).setOnClickListener(new AboutClickListener(this, 2));

        // Hides the promotion of other apps and their heading.
        boolean premiumUser = AppFeatures.hideOtherApps(this);
        // GONE removes the views from the layout so no gap is left; the about_activity_facebook
        // view stays visible in both cases.
        findViewById(R.id.about_other_apps_view_myear).setVisibility(premiumUser ? View.GONE : View.VISIBLE);
        findViewById(R.id.about_other_apps_view_musictheory).setVisibility(premiumUser ? View.GONE : View.VISIBLE);
        findViewById(R.id.about_other_apps_txt).setVisibility(premiumUser ? View.GONE : View.VISIBLE);

    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.about_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the privacy policy item is handled here; it starts an ACTION_VIEW intent for the
        // policy page.
        if (item.getItemId() == R.id.menuitem_privacyPolicy) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/privacy_ukuleletuner.html")));
            return true;
        }

        // Any other item is left to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logged on every resume, not only on creation, so returning to the screen counts as
        // another view.
        Analytics.getInstance(this).logScreenView("AboutActivity");
    }
}
