package app.tuning;

import app.chords.Tuning;

/**
 * Immutable tuner settings: the reference frequency in Hz, the tuning, and the selected string
 * (-1 for none).
 */
public final class PitchConfig {
    public final float frequency;
    public final Tuning tuning;
    public final int selectedString;

    public PitchConfig(float frequency, Tuning tuning, int selectedString) {
        this.frequency = frequency;
        this.tuning = tuning;
        this.selectedString = selectedString;
    }
}
