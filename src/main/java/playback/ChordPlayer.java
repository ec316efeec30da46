/*
 * Schedules one main-thread playNote per sounding string, 40 ms apart, walking the strings from
 * the highest number down to 1.
 */
package playback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.audio.AudioPlayer;
import app.chords.Fingering;
import app.chords.Tuning;
import app.chords.tuning.Pitch;
import app.tuning.TuningUtils;

/**
 * Plays a fingering in the current tuning as a quick strum, lowest string first; muted strings
 * are skipped.
 */
public final class ChordPlayer {
    public static final int STRUM_DELAY_MS = 40;

    public static void play(Context context, Fingering fingering) {
        final AudioPlayer player = AudioPlayer.getInstance(context);
        final Tuning tuning = TuningUtils.getTunerState(context).tuning;
        final Handler handler = new Handler(Looper.getMainLooper());
        int delay = 0;
        // With four strings and string 3 muted, strings 4, 2 and 1 play at 0, 40 and 80 ms; a
        // muted string adds no gap.
        for (int string = tuning.notes.length; string >= 1; string--) {
            final Pitch note = fingering.getNoteOnString(string, tuning);
            if (note != null) {
                final int midi = note.toMidi();
                handler.postDelayed(() -> player.playNote(midi), delay);
                delay += STRUM_DELAY_MS;
            }
        }
    }
}
