/*
 * Handles a tap on a tuning list row. It reads the row's map from the fragment's tuningItems at
 * the tapped position, saves that row's DATA_KEY_TUNING_ORDINAL as the last tuning, and closes the
 * list through goBack.
 */
package widgets;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Map;

import app.tuning.TuningUtils;
import tuning.ui.TuningListFragment;

/**
 * A tapped tuning becomes the last used one, then the list closes.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    public final TuningListFragment fragment;
    public final ArrayList<Integer> lastUsed;

    public ItemClickHandler(int kind, TuningListFragment fragment, ArrayList<Integer> lastUsed) {
        this.kind = kind;
        this.fragment = fragment;
        this.lastUsed = lastUsed;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position indexes tuningItems directly, so the rows must be shown in the same
        // order as that list holds them.
        Map<String, Object> item = (Map<String, Object>) fragment.tuningItems.get(position);
        TuningUtils.saveLastTuning((Integer) item.get("DATA_KEY_TUNING_ORDINAL"), fragment.requireContext());
        // Saving comes before goBack, while the fragment is still attached for requireContext, so
        // the screen shown next can read the new tuning.
        fragment.goBack();
    }
}
