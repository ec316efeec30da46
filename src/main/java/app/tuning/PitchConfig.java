package app.tuning;

import app.chords.Tuning;

/**
 * Immutable tuner settings: the reference frequency in Hz, the tuning, and mode.
 */
public final class PitchConfig {
    public final float frequency;
    public final Tuning temperament;
    public final int mode;

    public PitchConfig(float frequency, Tuning tuning, int mode) {
        this.frequency = frequency;
        this.temperament = tuning;
        this.mode = mode;
    }
}
