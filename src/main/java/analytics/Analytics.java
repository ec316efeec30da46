/*
 * Gives the app one shared analytics object whose calls only write tagged lines to Logcat: screen
 * views and events at info level, exceptions at warning level with their stack trace.
 */
package analytics;

import android.content.Context;
import android.util.Log;

/**
 * The app's analytics. No analytics service is reachable, so every screen view, event and
 * exception is written to Logcat.
 */
public final class Analytics {
    private static final String TAG = "Analytics";
    private static Analytics instance;

    /**
     * Synchronized, so threads racing on the first call still share one instance.
     */
    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void logScreenView(String screenName) {
        Log.i(TAG, "screen_view " + screenName);
    }

    public void logEvent(String name, String value) {
        Log.i(TAG, "event " + name + " " + value);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "exception", throwable);
    }
}
