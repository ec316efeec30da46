/*
 * Puts the simple chord list and the chord finder in a plain host activity and checks what they
 * show, draw and play. setUp reloads the tuner state and loads the sounds before any screen
 * exists, so the shadow pool records only the plays that taps cause. Native graphics mode gives
 * darkPixels a real bitmap to count. Screens that open other activities are checked through the
 * intents read back with getNextStartedActivity.
 */
package app.chords.advanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSoundPool;

import com.calrilia.ukuleletools.R;
import com.calrilia.ukuleletools.chordlist.ChordFingeringView;

import app.audio.LoadedSounds;
import app.chord.ui.ChordsSimpleFragment;
import app.chords.ChordFingerings;
import app.chords.ChordQuality;
import app.chords.tuning.Chroma;
import app.chords.TuningLibrary;
import app.tuning.TuningUtils;
import prefs.AppPreferences;
import app.audio.SoundFiles;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChordScreensTest {
    private Application app;
    private AppCompatActivity activity;
    private ShadowSoundPool pool;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TuningUtils.reloadTunerState(app);
        // played checks this pool, looking sounds up by MIDI number through SoundFiles.soundFiles.
        pool = LoadedSounds.load(app);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private <T extends Fragment> T show(T fragment) {
        // commitNow adds the fragment synchronously, so its views exist as soon as show returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP at (10, 10) is sent, and the tests rely on it alone to play the chord.
        // Idling the main looper for one second then runs any playback posted with a delay.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private boolean played(int midi) {
        return pool.wasResourcePlayed(SoundFiles.soundFiles.get(midi));
    }

    private static int darkPixels(View view) {
        // Measures and lays out the view at exactly 160 by 232 pixels and draws it into a bitmap
        // of the same size, so the count depends only on the drawing, not on any screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(232, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 160, 232);
        Bitmap bitmap = Bitmap.createBitmap(160, 232, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 232; y++) {
                if (isDark(bitmap.getPixel(x, y))) count++;
            }
        }
        return count;
    }

    private static boolean isDark(int pixel) {
        // A pixel is dark when its alpha is above 0 and its red channel is below 0x80. Alpha is
        // the top byte in ARGB_8888, and the unsigned shift keeps it from turning negative when it
        // is 128 or more.
        return (pixel >>> 24) > 0 && ((pixel >> 16) & 0xff) < 0x80;
    }

    @Test
    public void chordListShowsARowPerNaturalRootAndPlaysATappedChord() {
        ChordsSimpleFragment fragment = show(new ChordsSimpleFragment());
        ListView list = fragment.getView().findViewById(R.id.listView);
        assertEquals("Standard", ((TextView) fragment.getView().findViewById(R.id.tuningCaption)).getText().toString());
        // There are seven rows, one per natural root from C to B, so row 1 is D with its major,
        // minor and seventh chords; the fourth slot is hidden.
        assertEquals(7, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("D", ((TextView) row.findViewById(R.id.chordName1)).getText().toString());
        assertEquals("Dm", ((TextView) row.findViewById(R.id.chordName2)).getText().toString());
        assertEquals("D7", ((TextView) row.findViewById(R.id.chordName3)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.chordLayout4).getVisibility());
        ChordFingeringView dMajor = row.findViewById(R.id.fingeringView1);
        assertEquals(ChordFingerings.transposeFingerings(TuningLibrary.standardTuning, Chroma.D, ChordQuality.MAJ).fingeringsByPosition.get(0).get(0), dMajor.getChord());
        // More than 200 dark pixels means a diagram was really drawn.
        assertTrue(darkPixels(dMajor) > 200);

        // D major, open shape 2-2-2-0: A4, D4, F#4, A4
        tap(dMajor);
        assertTrue(played(69) && played(62) && played(66));

        fragment.tuningCaption.performClick();
        assertEquals("com.calrilia.ukuleletools.tuninglist.TuningListActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chordListFollowsTheTuningOnResume() {
        ChordsSimpleFragment fragment = show(new ChordsSimpleFragment());
        // A changed saved tuning takes effect only when onResume runs, which reloads the caption
        // and the rows.
        TuningUtils.saveLastTuning(1, app);
        fragment.onResume();
        ListView list = fragment.getView().findViewById(R.id.listView);
        assertEquals("D tuning", fragment.tuningCaption.getText().toString());
        ChordFingeringView c = list.getAdapter().getView(0, null, list).findViewById(R.id.fingeringView1);
        // Row 0 still holds a C chord under the D tuning, and its diagram must still draw.
        assertEquals(Chroma.C, c.getChord().root);
        assertTrue(darkPixels(c) > 200);
    }

    @Test
    public void finderShowsTheChosenChordAndFollowsBothDialogs() {
        ChordsAdvancedFragment fragment = show(new ChordsAdvancedFragment());
        assertEquals("C", fragment.rootNoteButton.getText().toString());
        assertEquals("major", fragment.characterButton.getText().toString());
        // With no saved choice, the finder starts on C major and shows one view per shape of that
        // chord.
        int cMajorCount = ChordFingerings.transposeFingerings(TuningLibrary.standardTuning, Chroma.C, ChordQuality.MAJ).fingeringsByPosition.get(0).size();
        assertEquals(cMajorCount, fragment.getFingeringViews().size());

        fragment.rootNoteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RootNoteSelectDialog roots = (RootNoteSelectDialog) activity.getSupportFragmentManager().findFragmentByTag("ChordRootNoteSelectFragment");
        // Button 0, the current root C, shows its text in chord_advanced_button_color.
        assertEquals(ContextCompat.getColor(app, R.color.chord_advanced_button_color), roots.rootNoteButtons[0].getCurrentTextColor());
        // Button index 2 is D: choosing it saves 2 under KEY_CHORDS_MODE_ROOT_NOTE, updates the
        // root caption and closes the dialog.
        roots.rootNoteButtons[2].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, AppPreferences.getPreferences(app).getInt("KEY_CHORDS_MODE_ROOT_NOTE", 0));
        assertEquals("D", fragment.rootNoteButton.getText().toString());
        assertTrue(roots.isDetached() || !roots.isAdded());

        fragment.characterButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChordCharSelectDialog types = (ChordCharSelectDialog) activity.getSupportFragmentManager().findFragmentByTag("ChordCharSelectFragment");
        Button minor = types.minorButtons[0];
        assertEquals("minor", minor.getText().toString());
        // Choosing minor rebuilds the views for D minor, keeping the root chosen in the first
        // dialog.
        minor.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("minor", fragment.characterButton.getText().toString());
        ArrayList<?> dMinor = ChordFingerings.transposeFingerings(TuningLibrary.standardTuning, Chroma.D, ChordQuality.MIN).fingeringsByPosition.get(0);
        assertEquals(dMinor.size(), fragment.getFingeringViews().size());
        assertEquals(dMinor.get(0), fragment.getFingeringViews().get(0).getChord());

        // D minor, open shape 2-2-1-0: A4, D4, F4, A4
        tap(fragment.getFingeringViews().get(0));
        assertTrue(played(69) && played(62) && played(65));

        // The menu handler is called directly with a fake item; the Settings entry starts the
        // settings screen.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menuitem_Settings));
        assertEquals("com.calrilia.ukuleletools.settings.SettingsActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
