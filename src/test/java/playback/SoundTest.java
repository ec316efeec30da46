/*
 * Checks which notes ChordPlayer and StringPlayRunnable sound by counting plays per sound resource
 * in the SoundPool shadow that LoadedSounds.load returns. setUp reloads the tuner state from
 * preferences, so each test starts from the stored tuning.
 */
package playback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import app.audio.AudioPlayer;
import app.audio.LoadedSounds;
import app.chords.Fingering;
import app.chords.ChordTable;
import app.tuner.ui.StringPlayRunnable;
import app.tuning.TuningUtils;
import app.audio.SoundFiles;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    private Application app;
    private ShadowSoundPool pool;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TuningUtils.reloadTunerState(app);
        pool = LoadedSounds.load(app);
    }

    /** The MIDI notes played so far, lowest first, once per play. */
    private List<Integer> played() {
        // Sorts SoundFiles.soundFiles by note through a TreeMap and adds a note once per playback
        // of its resource, so the list is in pitch order, not time order.
        List<Integer> notes = new ArrayList<>();
        for (Map.Entry<Integer, Integer> sound : new TreeMap<>(SoundFiles.soundFiles).entrySet()) {
            for (int i = 0; i < pool.getResourcePlaybacks(sound.getValue()).size(); i++) notes.add(sound.getKey());
        }
        return notes;
    }

    private void strum(Fingering fingering, int firstNote) {
        // Clears earlier plays so only this strum counts.
        pool.clearPlayed();
        ChordPlayer.play(app, fingering);
        shadowOf(Looper.getMainLooper()).idle();
        // Right after play only the first string has sounded; the second of idling lets the
        // delayed strings follow.
        assertEquals(List.of(firstNote), played());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void chordPlayerStrumsTheSoundingStringsInTheCurrentTuning() {
        assertEquals(34, AudioPlayer.instance.getLoadedSounds().size());
        strum(ChordTable.cMaj, 67);
        // Standard tuning, C major: 67 sounds first, yet the full list reads 60, 64, 67, 72
        // because played() sorts by pitch.
        assertEquals(List.of(60, 64, 67, 72), played());
        strum(ChordTable.bDim, 62);
        // Only three notes, so one string of this fingering does not sound.
        assertEquals(List.of(62, 65, 71), played());

        // Tuning 4, Baritone (D3-G3-B3-E4 in the list test), puts the same fingering at 50, 55,
        // 59, 67.
        TuningUtils.saveLastTuning(4, app);
        strum(ChordTable.cMaj, 50);
        assertEquals(List.of(50, 55, 59, 67), played());
    }

    @Test
    public void stringPlayRunnablePlaysOnlyTheSelectedString() throws Exception {
        StringPlayRunnable runnable = new StringPlayRunnable(app);
        Thread thread = new Thread(runnable);
        // Nothing is selected after setUp, so the loop plays nothing in 200 ms. Selecting string 1
        // then sounds 60, and setRunning(false) with join ends the thread before the final count.
        thread.start();
        Thread.sleep(200);
        assertEquals(List.of(), played());

        TuningUtils.setSelectedString(1);
        Thread.sleep(200);
        runnable.setRunning(false);
        thread.join();
        assertEquals(List.of(60), played());
    }
}
