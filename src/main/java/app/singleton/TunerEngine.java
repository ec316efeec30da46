/*
 * Runs a microphone loop on its own thread and shows each detected pitch on the tuner screen.
 * Every full 4096-sample buffer is scaled to floats, handed to JniPitchLib for a frequency, and
 * posted to the main thread. There, show turns it into a note, a cent offset and the nearest
 * string. start and stop flip a volatile flag that the loop checks, and readings go to whatever
 * fragment fragmentHolder holds at that moment.
 */
package app.singleton;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.calrilia.guitartools.modes.tuner.audiojni.JniPitchLib;
import com.calrilia.ukuleletools.tuner.TunerIndicatorView;
import com.calrilia.ukuleletools.tuner.TunerInstrumentView;

import java.util.Locale;

import app.chords.tuning.Pitch;
import app.tuner.ui.PermissionResultCallback;
import app.tuner.ui.TunerFragment;
import app.tuning.PitchConfig;
import app.tuning.TuningUtils;

/**
 * Listens to the microphone, detects the pitch of each buffer and shows it on the tuner screen.
 */
public final class TunerEngine {
    public static final int SAMPLE_RATE = 44100;
    /**
     * At 44100 Hz a 4096-sample buffer spans about 93 ms, so about eleven readings reach the
     * screen per second.
     */
    public static final int BUFFER_SIZE = 4096;
    public static final float LOWEST_FREQUENCY = 60f;
    /** Within this many cents a note counts as in tune. */
    public static final int IN_TUNE_CENTS = 5;

    private static TunerEngine instance;

    public final PermissionResultCallback fragmentHolder = new PermissionResultCallback(null);
    private volatile boolean running;
    private Thread thread;

    public static synchronized TunerEngine getInstance() {
        if (instance == null) {
            instance = new TunerEngine();
        }
        return instance;
    }

    public synchronized void start() {
        // A second start while running returns at once, so one listener thread exists at a time.
        if (running) {
            return;
        }
        running = true;
        thread = new Thread(this::listen, "TunerEngine");
        thread.start();
    }

    public void stop() {
        Thread listener;
        synchronized (this) {
            running = false;
            listener = thread;
            thread = null;
        }
        // join runs outside the lock, so start is not blocked while the old thread leaves its loop
        // and releases the recorder.
        if (listener != null) {
            try {
                listener.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void listen() {
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The size is in bytes: 2 * 4096 bytes hold one full buffer of 16-bit samples, raised to
        // the device minimum when that is larger.
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 2 * BUFFER_SIZE));
        JniPitchLib.initMPM(LOWEST_FREQUENCY, SAMPLE_RATE);
        short[] buffer = new short[BUFFER_SIZE];
        float[] samples = new float[BUFFER_SIZE];
        try {
            record.startRecording();
            while (running) {
                int read = 0;
                while (running && read < BUFFER_SIZE) {
                    int count = record.read(buffer, read, BUFFER_SIZE - read);
                    // A zero or negative count ends the fill, and the partial buffer is then
                    // dropped below.
                    if (count <= 0) {
                        break;
                    }
                    read += count;
                }
                if (read < BUFFER_SIZE) {
                    continue;
                }
                for (int i = 0; i < BUFFER_SIZE; i++) {
                    // Dividing by 32768 maps -32768 to -1.0 and 32767 to just under 1.0.
                    samples[i] = buffer[i] / 32768f;
                }
                final float frequency = JniPitchLib.getPitchMPM(samples);
                // show touches views, so it runs on the main looper.
                new Handler(Looper.getMainLooper()).post(() -> show(frequency));
            }
        } finally {
            record.stop();
            record.release();
        }
    }

    /** Shows a detected frequency, or no sound when it is not positive. */
    public void show(float frequency) {
        TunerFragment fragment = fragmentHolder.fragment;
        // A detached fragment has no context, and requireContext below would throw.
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        TunerIndicatorView indicator = fragment.tunerIndicatorView;
        TunerInstrumentView instrument = fragment.instrumentView;
        PitchConfig state = TuningUtils.getTunerState(fragment.requireContext());
        indicator.hasSound = frequency > 0;
        if (indicator.hasSound) {
            // 69 is A4, the reference note
            float midi = 69 + 12 * (float) (Math.log(frequency / state.frequency) / Math.log(2));
            // With a 440 Hz reference, 445 Hz gives 69 + 12 * log2(445 / 440) ≈ 69.196, which is
            // note 69 at +20 cents and out of tune; 441 Hz gives +4 cents, which is in tune.
            int note = Math.round(midi);
            int cents = Math.round((midi - note) * 100);
            indicator.currentNote = note;
            indicator.notePosition = midi;
            indicator.inTune = Math.abs(cents) <= IN_TUNE_CENTS;
            indicator.upperText = String.format(Locale.US, "%.1fHz", frequency);
            indicator.lowerText = String.format(Locale.US, "%+d %s", cents, indicator.centsLabel);

            // strings[0] is the first candidate, so the tuning needs at least one string; a tie
            // keeps the lower index.
            Pitch[] strings = state.tuning.notes;
            int nearest = 0;
            for (int i = 1; i < strings.length; i++) {
                if (Math.abs(strings[i].toMidi() - midi) < Math.abs(strings[nearest].toMidi() - midi)) {
                    nearest = i;
                }
            }
            instrument.pressedString = nearest;
            // A clean note that belongs to no string lights the indicator but not the string.
            instrument.inTune = indicator.inTune && strings[nearest].toMidi() == note;
        } else {
            instrument.pressedString = -1;
        }
        indicator.invalidate();
        instrument.invalidate();
    }
}
