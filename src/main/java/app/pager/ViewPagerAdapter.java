/*
 * Abstract base for pager adapters. Subclasses supply change notification, item removal, update
 * start and state restore.
 */
package app.pager;

import android.database.DataSetObservable;
import android.os.Parcelable;

import androidx.viewpager.widget.ViewPager;

public abstract class ViewPagerAdapter {
    /**
     * Final, so every observer registered on an adapter stays on the same DataSetObservable for
     * that adapter's whole life.
     */
    public final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract void notifyDataSetChanged();

    public abstract void destroyItem(int position, Object object);

    public abstract void startUpdate(ViewPager viewPager);

    public abstract void restoreState(Parcelable parcelable, ClassLoader classLoader);
}
