/*
 * One click handler serving two roles, chosen by mode. In mode 0 the host is a
 * RootNoteSelectDialog and index is a root-note semitone: the click saves it to preferences,
 * refreshes the owning fragment's labels and fingerings, and dismisses the dialog. In any other
 * mode the host is a ChordsAdvancedFragment and index selects one of its fingering views, whose
 * chord is played and logged. The host must be of the type that its mode expects, otherwise the
 * cast in onClick throws ClassCastException.
 */
package app.chords.advanced;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calrilia.ukuleletools.chordlist.ChordFingeringView;

import prefs.AppPreferences;

import app.chords.ChordQuality;
import app.chords.Fingering;
import app.chords.tuning.Chroma;
import app.tuning.TuningUtils;
import analytics.Analytics;
import playback.ChordPlayer;

public final class ChordSelectClickListener implements View.OnClickListener {
    public final Fragment host;
    public final int index;
    /**
     * 0 is used for root-note buttons; every other value is treated as a fingering click.
     */
    public final int mode;

    public ChordSelectClickListener(final Fragment host, final int index, final int mode) {
        this.mode = mode;
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                final RootNoteSelectDialog host = (RootNoteSelectDialog) this.host;
                final int index = this.index;
                final Context context = host.getContext();

                // apply() changes the in-memory preferences at once and writes them to disk in the
                // background, so later reads in this handler see the new index without waiting.
                SharedPreferences.Editor editor = AppPreferences.getPreferences(context).edit();
                editor.putInt("KEY_CHORDS_MODE_ROOT_NOTE", index);
                editor.apply();

                // Immediate update all relevant UI items
                host.listener.updateButtonLabels();
                // The preference is written before the fragment is refreshed, and the dialog is
                // dismissed only after both refreshes run.
                host.listener.populateFingerings();

                final ChordQuality currentChordMode = TuningUtils.getChordQuality(context);
                final Chroma currentChordRootNote = TuningUtils.getRootNote(context);
                Analytics.getInstance(context);
                currentChordRootNote.toString();
                currentChordMode.name();

                host.dismiss();
                return;
            }

            default: {
                final ChordsAdvancedFragment host = (ChordsAdvancedFragment) this.host;
                final int index = this.index;

                // index must be a valid position in the host's fingering view list, or get()
                // throws.
                final ChordFingeringView fingeringView = host.getFingeringViews().get(index);
                // The chord is read at click time, so the handler plays whatever fingering the
                // view shows now.
                Fingering fingering = fingeringView.getChord();

                // Play the chord
                ChordPlayer.play(host.getContext(), fingering);

                // Metrics
                Analytics.getInstance(host.getContext())
                        .logEvent("chordAdv.clickChord", fingering.getDisplayName());

                return;
            }
        }

    }
}
