package app.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Layout params for pager children that add a child index, decor and measure flags, and a width
 * factor.
 */
public final class PagerLayoutParams extends ViewGroup.LayoutParams {
    public int childIndex;
    public boolean isDecor;
    public boolean needsMeasure;
    /**
     * Starts at 0.0f, the same as Java's default for a float field.
     */
    public float widthFactor = 0.0f;

    public PagerLayoutParams(int width, int height) {
        super(width, height);
    }

    /**
     * Used when params are inflated from XML attributes.
     */
    public PagerLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
