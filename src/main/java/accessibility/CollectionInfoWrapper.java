/*
 * Wraps a platform AccessibilityNodeInfo.CollectionInfo in an untyped holder; the factory takes
 * selectionMode before hierarchical and reorders them to fit the platform obtain signature.
 */
package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionInfoWrapper {
    public final Object info;

    public CollectionInfoWrapper(Object info) {
        this.info = info;
    }

    public static CollectionInfoWrapper obtainCollectionInfo(int rowCount, int columnCount, int selectionMode, boolean hierarchical) {
        return new CollectionInfoWrapper(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode));
    }
}
