/*
 * Handles the rate-app dialog's buttons by writing a flag to the app's shared preferences. Action
 * 0 records that rating was chosen and opens the app's store page; any other action records that
 * the prompt should not be shown again.
 */
package app.tuning;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import prefs.AppPreferences;

public final class RateDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the rate-now path; any other value selects the don't-show-again path.
     */
    public final int action;
    public final FragmentActivity activity;

    public RateDialogClickListener(FragmentActivity fragmentActivity, int action) {
        this.action = action;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FragmentActivity fragmentActivity = this.activity;
        switch (this.action) {
            case 0:
                SharedPreferences.Editor edit = AppPreferences.getPreferences(fragmentActivity).edit();
                edit.putBoolean("KEY_RATE_US_CLICKED", true);
                edit.apply();
                Analytics.getInstance(fragmentActivity).getClass();
                fragmentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fragmentActivity.getPackageName())));
                return;
            default:
                SharedPreferences.Editor edit2 = AppPreferences.getPreferences(fragmentActivity).edit();
                edit2.putBoolean("KEY_RATE_DONT_SHOW_AGAIN", true);
                edit2.apply();
                return;
        }
    }
}
