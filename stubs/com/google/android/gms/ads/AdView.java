// Stand-in for Google Mobile Ads' AdView: there is no ad network here, so loadAd() only shows a
// placeholder where the banner goes (white bold "Ad" on dark orange, 50dp high), and the lifecycle
// calls are recorded so tests can check them.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public static final int PLACEHOLDER_COLOR = 0xFFE65100;

    private String adUnitId;
    private AdSize adSize;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * The library's loadAd throws IllegalStateException when the size or unit id is unset; here
     * the id is ignored and a null size gives a full-width 50dp placeholder.
     */
    public void loadAd(AdRequest request) {
        float density = getResources().getDisplayMetrics().density;
        int heightDp = adSize != null ? adSize.getHeight() : 50;
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setBackgroundColor(PLACEHOLDER_COLOR);
        setHeight(Math.round(heightDp * density));
        int widthDp = adSize != null ? adSize.getWidth() : AdSize.FULL_WIDTH;
        setWidth(widthDp == AdSize.FULL_WIDTH ? getResources().getDisplayMetrics().widthPixels : Math.round(widthDp * density));
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
