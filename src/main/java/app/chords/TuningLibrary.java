/*
 * Builds a fixed catalogue of ukulele tunings once, at class initialization; each Tuning pairs a
 * string resource id, a fallback name and four pitches, and the shared list is filled in the
 * static block before any caller can read it.
 */
package app.chords;

import app.chords.tuning.Pitch;

import com.calrilia.ukuleletools.R;

import java.util.ArrayList;

public abstract class TuningLibrary {

    public static final ArrayList tunings = new ArrayList();
    public static final Tuning standardTuning = new Tuning(R.string.tuning_library_standard, "Standard tuning",
            new Pitch[] {Pitch.G4, Pitch.C4, Pitch.E4, Pitch.A4});
    static {
        Tuning dTuning = new Tuning(R.string.tuning_library_d, "D-Tuning",
                new Pitch[] {Pitch.A4, Pitch.D4, Pitch.F_SHARP4, Pitch.B4});
        Tuning lowGTuning = new Tuning(R.string.tuning_library_low_g, "Low G",
                new Pitch[] {Pitch.G3, Pitch.C4, Pitch.E4, Pitch.A4});
        Tuning canadianTuning = new Tuning(R.string.tuning_library_canadian, "Canadian",
                new Pitch[] {Pitch.A3, Pitch.D4, Pitch.F_SHARP4, Pitch.B4});
        Tuning baritoneTuning = new Tuning(R.string.tuning_library_bariton, "Baritone ukulele",
                new Pitch[] {Pitch.D3, Pitch.G3, Pitch.B3, Pitch.E4});
        // Static initializers run in textual order, so standardTuning already exists here and
        // always sits at index 0.
        tunings.add(standardTuning);
        tunings.add(dTuning);
        tunings.add(lowGTuning);
        tunings.add(canadianTuning);
        tunings.add(baritoneTuning);
    }
}
