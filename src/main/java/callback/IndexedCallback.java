/*
 * Stores a custom tuning's list index as the last tuning, offset by 1000, then refills the
 * fragment's list.
 */
package callback;

import app.tuning.TuningUtils;
import tuning.ui.TuningListFragment;

/**
 * Called with the index of a newly added custom tuning: it becomes the last used one and the list
 * is refilled.
 */
public final class IndexedCallback {
    public final TuningListFragment fragment;
    public final int kind;

    public IndexedCallback(TuningListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public void call(int index) {
        // Index 2 is saved as tuning number 1002, before the list is refilled.
        TuningUtils.saveLastTuning(1000 + index, fragment.requireContext());
        fragment.populateList();
    }
}
