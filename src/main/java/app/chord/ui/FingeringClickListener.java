/*
 * Ties one list row's fingering to the adapter, so a tap forwards that fingering to whatever click
 * listener the adapter holds at that moment.
 */
package app.chord.ui;

import android.view.View;

import app.chords.Fingering;

/**
 * A tapped chord of the chord list: hands its fingering to the list's click listener.
 */
public final class FingeringClickListener implements View.OnClickListener {
    public final int kind;
    public final ChordsSimpleListAdapter adapter;
    public final Fingering fingering;

    public FingeringClickListener(int kind, ChordsSimpleListAdapter adapter, Fingering fingering) {
        this.kind = kind;
        this.adapter = adapter;
        this.fingering = fingering;
    }

    @Override
    public void onClick(View v) {
        // The listener is fetched on each tap, so one set on the adapter after this row was bound
        // is the one called.
        adapter.getClickListener().onChordClick(fingering);
    }
}
