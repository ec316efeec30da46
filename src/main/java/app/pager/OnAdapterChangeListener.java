/*
 * A callback that receives the ViewPager together with its old and new ViewPagerAdapter.
 */
package app.pager;

import androidx.viewpager.widget.ViewPager;

public interface OnAdapterChangeListener {
    void onAdapterChanged(ViewPager viewPager, ViewPagerAdapter oldAdapter, ViewPagerAdapter newAdapter);
}
