/*
 * Runs the main activity with a fake microphone whose samples form a sine at the frequency held in
 * tone. It checks the tuner's note, cents and string display, the permission flow, string playback
 * and the two links. The recording thread reads tone while the test writes it, so it is volatile;
 * each test sets it, then polls with waitFor. TunerEngine is a singleton, so tearDown destroys the
 * activity and stops the engine, and setUp resets billing and tuner state, letting each test start
 * clean.
 */
package app.tuner.ui;

import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSoundPool;

import com.android.billingclient.api.StubStore;
import com.calrilia.ukuleletools.MainActivity;
import com.calrilia.ukuleletools.R;
import com.calrilia.ukuleletools.tuner.TunerIndicatorView;
import com.calrilia.ukuleletools.tuner.TunerInstrumentView;

import app.audio.LoadedSounds;
import app.billing.BillingLifecycle;
import app.singleton.TunerEngine;
import app.tuning.TuningUtils;
import app.audio.SoundFiles;

@RunWith(RobolectricTestRunner.class)
public class TunerTest {
    /** The frequency the microphone hears; 0 is silence. */
    private static volatile double tone;
    private Application app;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StubStore.reset();
        BillingLifecycle.instance = null;
        TuningUtils.reloadTunerState(app);
        tone = 0;
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                // Each sample is 12000 times sin(2π·tone·n/SAMPLE_RATE). n keeps counting across
                // reads, so the wave continues without a phase jump when a new buffer is filled.
                // An amplitude of 12000 stays well inside the short limit of 32767.
                for (int i = 0; i < size; i++, sample++) {
                    data[offset + i] = (short) (12000 * Math.sin(2 * Math.PI * tone * sample / TunerEngine.SAMPLE_RATE));
                }
                // The 5 ms pause per read paces the fake microphone, so buffers are not handed
                // back in a tight loop.
                SystemClock.sleep(5);
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        TunerEngine.getInstance().stop();
    }

    private TunerFragment start() {
        // visible attaches the window so views get measured. The idle runs posted startup work,
        // after which the engine's holder has the shown tuner fragment.
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return TunerEngine.getInstance().fragmentHolder.fragment;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about 5 s, idling the main looper each time so posted
        // display updates reach the views. The final assertion fails the test if the condition
        // never held.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void showsTheNoteTheMicrophoneHears() throws Exception {
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        TunerFragment fragment = start();
        TunerIndicatorView indicator = fragment.tunerIndicatorView;
        TunerInstrumentView instrument = fragment.instrumentView;
        assertEquals(View.VISIBLE, indicator.getVisibility());

        tone = 440;
        // 440 Hz is A4, MIDI 69, exactly at the 440 Hz reference, so 0 cents; in standard tuning
        // A4 is string index 3.
        waitFor(() -> indicator.hasSound && "+0 cents".equals(indicator.lowerText));
        assertEquals(69, indicator.currentNote);
        assertTrue(indicator.inTune);
        assertEquals("440.0Hz", indicator.upperText);
        assertEquals(3, instrument.pressedString);
        assertTrue(instrument.inTune);

        // 452 Hz is 1200·log2(452/440) ≈ 46.6 cents above A4, shown as +47: still nearest A4, but
        // out of tune.
        tone = 452;
        waitFor(() -> "+47 cents".equals(indicator.lowerText));
        assertEquals(69, indicator.currentNote);
        assertFalse(indicator.inTune);
        assertFalse(instrument.inTune);

        // 262 Hz is nearest C4, MIDI 60, which is string index 1 in G4-C4-E4-A4.
        tone = 262;
        waitFor(() -> indicator.currentNote == 60);
        assertEquals(1, instrument.pressedString);

        // Silence clears the sound flag and releases the highlighted string.
        tone = 0;
        waitFor(() -> !indicator.hasSound);
        assertEquals(-1, instrument.pressedString);
    }

    @Test
    public void aDeniedMicrophoneShowsThePermissionText() throws Exception {
        TunerFragment fragment = start();
        MainActivity activity = controller.get();
        // Without a granted permission, starting the activity requests the microphone with request
        // code 1. The test answers that request by hand.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1, new String[] {RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, fragment.tunerIndicatorView.getVisibility());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.permissionRequestText).getVisibility());

        // denied for good: the app's settings page is offered
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Allow access asks again with the same code; once it is granted, the indicator returns
        // and the permission text hides.
        fragment.getView().findViewById(R.id.permissionButtonAllowAccess).performClick();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        activity.onRequestPermissionsResult(1, new String[] {RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, fragment.tunerIndicatorView.getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.permissionRequestText).getVisibility());
    }

    @Test
    public void aTappedStringPlaysItsToneUntilTappedAgain() throws Exception {
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        TunerFragment fragment = start();
        // Sounds are loaded after start, so the pool's play record is empty before the tap.
        ShadowSoundPool pool = LoadedSounds.load(app);

        TunerInstrumentView instrument = fragment.instrumentView;
        assertTrue(instrument.getWidth() > 0);
        float x = instrument.firstStringX;
        // The touch lands near the bottom edge, on the first string's x. The first ACTION_DOWN
        // selects string 0, whose G4 (MIDI 67) must play.
        float y = instrument.getHeight() - 2;
        long now = SystemClock.uptimeMillis();
        instrument.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        assertEquals(0, TuningUtils.getTunerState(app).selectedString);
        waitFor(() -> pool.wasResourcePlayed(SoundFiles.soundFiles.get(67)));

        // A second touch on the same string deselects it, setting selectedString to -1.
        instrument.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        assertEquals(-1, TuningUtils.getTunerState(app).selectedString);
    }

    @Test
    public void tunerLinksOpenTheTuningListAndTheReferenceDialog() {
        TunerFragment fragment = start();
        TextView frequency = fragment.getView().findViewById(R.id.tuner_ref_note_feq);
        // The label shows no space before Hz. Entering 442 in its dialog updates the label as soon
        // as OK is pressed.
        assertEquals("440.0Hz", frequency.getText().toString());
        frequency.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialogEditText)).setText("442");
        dialog.findViewById(R.id.btnOK).performClick();
        assertEquals("442.0Hz", frequency.getText().toString());

        fragment.getView().findViewById(R.id.tuner_tuning_name).performClick();
        assertEquals("com.calrilia.ukuleletools.tuninglist.TuningListActivity",
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
