/*
 * Opens TuningListActivity when the chord list's tuning caption is tapped, starting it through the
 * fragment so it uses the fragment's context.
 */
package app.chord.ui;

import android.content.Intent;
import android.view.View;

import com.calrilia.ukuleletools.tuninglist.TuningListActivity;

/**
 * The tuning caption of the chord list opens the tuning list.
 */
public final class TuningClickListener implements View.OnClickListener {
    public final ChordsSimpleFragment fragment;
    public final int kind;

    public TuningClickListener(ChordsSimpleFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // requireContext throws when the fragment is detached from its activity.
        fragment.startActivity(new Intent(fragment.requireContext(), TuningListActivity.class));
    }
}
