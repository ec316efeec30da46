/*
 * Answers a tap on a chord of the chord list: it strums the fingering and logs an event carrying
 * the fingering's display name.
 */
package app.chord.ui;

import analytics.Analytics;
import app.chords.Fingering;
import playback.ChordPlayer;

/**
 * Plays a chord tapped in the chord list.
 */
public final class ChordListClickListener {
    public final ChordsSimpleFragment fragment;
    public final int kind;

    public ChordListClickListener(ChordsSimpleFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public void onChordClick(Fingering fingering) {
        // requireContext throws if the fragment is detached, so this must run while the fragment
        // is attached.
        ChordPlayer.play(fragment.requireContext(), fingering);
        Analytics.getInstance(fragment.requireContext()).logEvent("chordSimple.clickChord", fingering.getDisplayName());
    }
}
