/*
 * Decides premium status from two stored flags and derives from it whether the other apps are
 * hidden.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.AppPreferences;

/**
 * What the premium upgrade changes.
 */
public final class AppFeatures {
    public static boolean isPremium(SharedPreferences preferences) {
        // Either flag set makes the user premium; both missing read as false.
        return preferences.getBoolean("KEY_PREMIUM_UPGRADE_STATUS", false)
                || preferences.getBoolean("KEY_PREMIUM_UPGRADE_STATUS_HUAWEI", false);
    }

    /** Premium users see no promotion of the other apps. */
    public static boolean hideOtherApps(Context context) {
        return isPremium(AppPreferences.getPreferences(context));
    }
}
