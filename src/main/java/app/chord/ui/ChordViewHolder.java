/*
 * Groups arrays of text labels, chord fingering views and linear layouts as public fields, with no
 * behavior of its own.
 */
package app.chord.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrilia.ukuleletools.chordlist.ChordFingeringView;

public final class ChordViewHolder {
    public TextView[] textViews;
    public ChordFingeringView[] fingeringViews;
    public LinearLayout[] linearLayouts;
}
