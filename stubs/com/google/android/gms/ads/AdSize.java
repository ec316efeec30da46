// Stand-in for Google Mobile Ads' AdSize: a banner's width and height in dp (-1 width = full width).
package com.google.android.gms.ads;

public final class AdSize {
    public static final int FULL_WIDTH = -1;
    /**
     * This is a fixed 50dp high, while the library's SMART_BANNER uses AUTO_HEIGHT (-2) and adapts
     * its height.
     */
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height + "_as";
    }
}
