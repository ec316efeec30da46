/*
 * A mutable record holding one page's fragment, its position, offset, width factor and update
 * flag.
 */
package app.pager;

import androidx.fragment.app.Fragment;

public final class PageInfo {
    public Fragment fragment;
    public boolean needsUpdate;
    public float offset;
    public int position;
    public float widthFactor;
}
