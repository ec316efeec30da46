/*
 * Checks the chord and tuning model with plain JUnit: the chord library's coverage, shape order
 * and sounded notes, transposition to the D tuning, note names in each naming scheme, and value
 * equality of Chroma, Pitch, Tuning and Interval. The fingerings helper reads the library entry
 * for a root and quality and returns its list at position 0. The tests treat that list as the
 * chord's shapes.
 */
package app.chords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

import app.chords.tuning.Chroma;
import app.chords.tuning.Instrument;
import app.chords.tuning.Interval;
import app.chords.tuning.Pitch;

public class MusicModelTest {

    private static ArrayList<Fingering> fingerings(Chroma root, ChordQuality quality) {
        // For C MAJ9 the map exists but position 0 holds null, as the first test asserts, so a
        // caller can't assume a list comes back.
        return ((FingeringMap) ChordLibrary.chordLibrary.get(new ChordKey(root, quality))).fingeringsByPosition.get(0);
    }

    @Test
    public void libraryHoldsEveryRootOfEachListedQuality() {
        ChordQuality[] listed = {ChordQuality.MAJ, ChordQuality.MIN, ChordQuality.DOM7, ChordQuality.MIN7,
                ChordQuality.MAJ7, ChordQuality.MIN7B5, ChordQuality.DIM7, ChordQuality.DOM9, ChordQuality.MAJ6,
                ChordQuality.MIN6, ChordQuality.MIN9, ChordQuality.DOM11, ChordQuality.SUS2, ChordQuality.SUS4,
                ChordQuality.DIM, ChordQuality.AUG, ChordQuality.ADD9};
        // Seventeen qualities times twelve roots gives 204 lookups. Each must return at least one
        // shape, and every shape must carry the root and quality it is filed under.
        for (ChordQuality quality : listed) {
            for (int semitone = 0; semitone < 12; semitone++) {
                ArrayList<Fingering> list = fingerings(new Chroma(semitone), quality);
                assertFalse(quality + " " + semitone, list.isEmpty());
                for (Fingering fingering : list) {
                    assertEquals(semitone, fingering.root.semitone);
                    assertEquals(quality, fingering.quality);
                }
            }
        }
        assertTrue(fingerings(Chroma.E, ChordQuality.MAJ).contains(ChordTable.eMaj));
        assertEquals("1-4-0-2", ChordTable.eMaj.getFingeringString());
        assertNull(((FingeringMap) ChordLibrary.chordLibrary.get(new ChordKey(Chroma.C, ChordQuality.MAJ9))).fingeringsByPosition.get(0));
    }

    @Test
    public void cAdd9SoundsItsNinth() {
        HashSet<Integer> pitchClasses = new HashSet<>();
        // Strings are numbered 1 to 4. Each sounded MIDI note modulo 12 gives its pitch class, and
        // C add9 must sound exactly C, D, E and G (0, 2, 4, 7), so the ninth is really played.
        for (int string = 1; string <= 4; string++) {
            pitchClasses.add(ChordTable.cAdd9.getNoteOnString(string, TuningLibrary.standardTuning).toMidi() % 12);
        }
        assertEquals(new HashSet<>(Arrays.asList(0, 2, 4, 7)), pitchClasses);
    }

    @Test
    public void movableShapesAreSortedAndStopBelowTheTwelfthFret() {
        ArrayList<Fingering> list = fingerings(Chroma.B, ChordQuality.MAJ);
        // Checked on B major: the shapes must run in rising order of their lowest fret, and every
        // fret must stay below 12.
        for (int i = 0; i < list.size(); i++) {
            assertTrue(list.get(i).getHighestFret() < 12);
            if (i > 0) assertTrue(list.get(i - 1).getLowestFret() <= list.get(i).getLowestFret());
        }
    }

    @Test
    public void transposesToTheDTuningPastB() {
        Tuning dTuning = (Tuning) TuningLibrary.tunings.get(1);
        // D (2) plus the shift of 10 semitones is 12, which must wrap to C
        FingeringMap map = ChordFingerings.transposeFingerings(dTuning, Chroma.D, ChordQuality.MAJ);
        ArrayList<Fingering> list = map.fingeringsByPosition.get(0);
        ArrayList<Fingering> cMajor = fingerings(Chroma.C, ChordQuality.MAJ);
        // The D tuning borrows the C major shapes: the same count and finger strings, relabelled
        // with root D. String 1 is B4 (71) here, so the C shape's third fret on it sounds 74.
        assertEquals(cMajor.size(), list.size());
        assertEquals(Chroma.D, list.get(0).root);
        assertEquals(cMajor.get(0).getFingeringString(), list.get(0).getFingeringString());
        // the open C shape sounds D in the D tuning
        assertEquals(Pitch.fromMidi(74), list.get(0).getNoteOnString(1, dTuning));
        assertEquals(fingerings(Chroma.D, ChordQuality.MAJ),
                ChordFingerings.transposeFingerings(TuningLibrary.standardTuning, Chroma.D, ChordQuality.MAJ).fingeringsByPosition.get(0));
    }

    @Test
    public void parseAndFingeringStringAgree() {
        // The first group of the parse text becomes the frets, written from string 4 down to
        // string 1, as 1-2-1-3 shows.
        Fingering fingering = Fingering.parse(Chroma.F, ChordQuality.MIN6, new int[0], "1213-0203-B12141");
        assertEquals("1-2-1-3", fingering.getFingeringString());
        // Muting string 4 shows X first, gives fret -1 at index 3 and a null note for string 4.
        // getFretOnString counts strings from 0, while getNoteOnString counts from 1. String 1 is
        // A4 (69) plus fret 3, which sounds 72.
        Fingering muted = Fingering.parse(Chroma.C, ChordQuality.MAJ, new int[] {4}, "0003-0003");
        assertEquals("X-0-0-3", muted.getFingeringString());
        assertEquals(-1, muted.getFretOnString(3));
        assertNull(muted.getNoteOnString(4, TuningLibrary.standardTuning));
        assertEquals(Pitch.fromMidi(72), muted.getNoteOnString(1, TuningLibrary.standardTuning));
    }

    @Test
    public void describeNamesTheNotesInEachScheme() {
        Tuning dTuning = (Tuning) TuningLibrary.tunings.get(1);
        // A null scheme names notes with sharps, like the default. The flats, German and solfege
        // schemes rename F# and B. The html flag wraps each octave number in sub and small tags.
        assertEquals("A4-D4-F#4-B4", dTuning.describe(null, false));
        assertEquals("A4-D4-Gb4-B4", dTuning.describe(Instrument.ENGLISH_FLATS, false));
        assertEquals("A4-D4-Fis4-H4", dTuning.describe(Instrument.GERMAN, false));
        assertEquals("La4-Re4-Fa#4-Si4", dTuning.describe(Instrument.SOLFEGE, false));
        assertEquals("A<sub><small>4</sub></small>-D<sub><small>4</sub></small>",
                new Tuning("x", new Pitch[] {Pitch.A4, Pitch.D4}).describe(Instrument.ENGLISH, true));
        // In the German scheme, semitone 10 (B flat) is named B.
        assertEquals("B", new Chroma(10).nameParts(Instrument.GERMAN)[0]);
    }

    @Test
    public void chromaAndPitchAreValues() {
        // Chroma takes its semitone modulo 12, so 14 equals D (2) and -1 equals B (11), with
        // matching hash codes.
        assertEquals(Chroma.D, new Chroma(14));
        assertEquals(Chroma.B, new Chroma(-1));
        assertEquals(Chroma.D.hashCode(), new Chroma(14).hashCode());
        // equal tunings find each other in a hash set
        assertTrue(new HashSet<>(Collections.singleton(new Tuning("x", new Pitch[] {Pitch.A4})))
                .contains(new Tuning("x", new Pitch[] {Pitch.A4})));
        assertEquals(Pitch.A4, Pitch.fromValue(69));
        // The third name part is the octave: MIDI 60 is C4, so MIDI 0 falls in octave -1.
        assertEquals("4", Pitch.C4.nameParts(Instrument.DEFAULT)[2]);
        assertEquals("-1", Pitch.fromMidi(0).nameParts(Instrument.DEFAULT)[2]);
    }

    @Test
    public void intervalsCountSemitones() {
        // new Interval(7, 4) spans 9 semitones and is named bb7. Compound intervals add an octave:
        // the ninths are 12+2 and 12+3, and the eleventh is 12+5.
        assertEquals(9, new Interval(7, 4).semitones());
        assertEquals("bb7", new Interval(7, 4).shortName());
        assertEquals(6, Interval.DIMINISHED_FIFTH.semitones());
        assertEquals("b5", Interval.DIMINISHED_FIFTH.shortName());
        assertEquals("#5", Interval.AUGMENTED_FIFTH.shortName());
        assertEquals("b3", Interval.MINOR_THIRD.shortName());
        assertEquals(14, Interval.MAJOR_NINTH.semitones());
        assertEquals(17, Interval.PERFECT_ELEVENTH.semitones());
        assertEquals(15, Interval.AUGMENTED_NINTH.semitones());
    }
}
