/*
 * Returns the default shared preferences for any context, so every caller in the process reads and
 * writes the same instance.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The app's settings live in the default shared preferences.
 */
public final class AppPreferences {
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
