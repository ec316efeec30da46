/*
 * Holds two parsed colour constants and converts dip to pixels.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;

public final class DisplayUtil {
    public static final int NEUTRAL_COLOR = Color.parseColor("#FF9800");
    public static final int IN_TUNE_COLOR = Color.parseColor("#4CAF50");

    public static int dipToPixels(int dip, Context context) {
        // At density 2.75, 10 dip is 27.5 and rounds to 28 pixels.
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
