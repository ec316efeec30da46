/*
 * Sends a tap on one of the tuner's links to the fragment, choosing the action by the fixed kind
 * given at construction.
 */
package app.tuner.ui;

import android.content.Intent;
import android.view.View;

import com.calrilia.ukuleletools.tuninglist.TuningListActivity;

import app.tuning.SettingsFragment;

/**
 * The tuner's links: 0 the tuning list, 1 the reference frequency dialog, 2 asks for the
 * microphone again.
 */
public final class TunerClickListener implements View.OnClickListener {
    public final TunerFragment fragment;
    public final int kind;

    public TunerClickListener(TunerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Any kind other than 0 or 1, not only 2, falls to startTuner.
        switch (kind) {
            case 0:
                fragment.startActivity(new Intent(fragment.requireContext(), TuningListActivity.class));
                return;
            case 1:
                // updateTunerView is handed to the dialog as its callback, so the dialog can
                // redraw the tuner with the new reference.
                SettingsFragment.showReferenceFreqDialog(fragment.requireActivity(), fragment::updateTunerView);
                return;
            default:
                fragment.startTuner();
        }
    }
}
