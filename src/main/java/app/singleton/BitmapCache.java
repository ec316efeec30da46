/*
 * Shares one decoded bitmap app-wide, with the instrument type it was decoded for.
 */
package app.singleton;

import android.graphics.Bitmap;

/** The instrument image of the tuner, decoded once per instrument type. */
public final class BitmapCache {
    public static Bitmap bitmap;
    public static int instrumentType;
}
