/*
 * Builds the fingerings for one root note and relabels fingerings across tunings. buildFingerings
 * slides each movable shape up the neck to the requested root, adds matching open-position shapes,
 * sorts them with ChordComparator kind 0 and stores them under key 0 of a FingeringMap.
 * transposeFingerings reads maps from ChordLibrary.chordLibrary, directly for the standard tuning
 * or from a shifted root whose fingerings are relabelled.
 */
package app.chords;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.chords.tuning.Chroma;

public abstract class ChordFingerings {
	
	public static final Chroma[] rootNotes = new Chroma[] {
		Chroma.C, Chroma.C_SHARP, Chroma.D, Chroma.D_SHARP, Chroma.E, Chroma.F,
		Chroma.F_SHARP, Chroma.G, Chroma.G_SHARP, Chroma.A, Chroma.A_SHARP, Chroma.B 
	};
	
	public static FingeringMap buildFingerings(final Chroma rootNote, final Fingering[] openPositions, final Fingering[] movableChords) {
		ArrayList<Fingering> fingerings = new ArrayList<Fingering>();
		for(final Fingering movableChord : movableChords) {	
			final int[] mutedStrings = movableChord.mutedStrings;
			final int offset = rootNote.semitone - movableChord.root.semitone;
			// The upward move in semitones, kept in 0..11: root D (2) from a shape rooted on A (9)
			// gives offset -7 and shift 5.
			final int shift = (offset < 0) ? (12 + offset) : offset;
			final ArrayList<FretRange> ranges = movableChord.barres;
			// Every one of the four strings must be muted or covered by a range, since shifting
			// moves fretted notes but not open ones; otherwise the shape is rejected with
			// RuntimeException. String numbers 1..4 index this array at number minus one.
			final boolean openStrings[] = new boolean[4];
			for(int i = 0; i < 4; i++) {
				openStrings[i] = true;
			}
			for(int i = 0, l = mutedStrings.length; i < l; i++) {
				openStrings[mutedStrings[i] - 1] = false;
			}
			for(FretRange range : ranges) {
				for(int i = range.startString; i <= range.endString; i++) {
					openStrings[i - 1] = false;
				}
			}
			for(int i = 0; i < 4; i++) {
				if(openStrings[i])
					throw new RuntimeException(("can't move chord with open strings: " + movableChord.toString() + " [" + movableChord.getFingeringString() + "]"));
			}
			final ChordQuality quality = movableChord.quality;
			final ArrayList<FretRange> newRanges = new ArrayList<FretRange>();
			for(FretRange oldRange : ranges) {
				newRanges.add(new FretRange(oldRange.finger, oldRange.startString, oldRange.fret + shift, oldRange.endString, oldRange.fretEnd + shift));
			}
			final Fingering fingering = new Fingering(new Chroma(movableChord.root.semitone + shift), quality, newRanges, mutedStrings);
			// Shapes reaching fret 12 or above after the shift are dropped.
			if(fingering.getHighestFret() < 12)
			{
			    fingerings.add(fingering);
			}
		}
		
		for(final Fingering openPosition : openPositions) {
			if(openPosition.root.semitone == rootNote.semitone) {
				// Open positions go to the front, but the sort below decides the final order.
				fingerings.add(0, openPosition);
			}
		}
		Collections.sort(fingerings, new ChordComparator(0));
		// every fingering is grouped under position 0
		final HashMap<Integer, ArrayList<Fingering>> fingeringsByPosition = new HashMap<>();
		for (final Fingering fingering : fingerings) {
			ArrayList<Fingering> stack = fingeringsByPosition.get(0);
			if (stack == null) {
				stack = new ArrayList<>();
				fingeringsByPosition.put(0, stack);
			}
			stack.add(fingering);
		} 
		return new FingeringMap(fingeringsByPosition);
	}
	
	/**
	 * Transposes chord fingerings by the difference between the given tuning and the standard tuning. 
	 */
	public static FingeringMap transposeFingerings(Tuning tuning, Chroma root, ChordQuality quality) {
		if(tuning.equals(TuningLibrary.standardTuning)) {
			return (FingeringMap) ChordLibrary.chordLibrary.get(new ChordKey(root, quality));
		}
		int standardFirstMidi = TuningLibrary.standardTuning.notes[0].toMidi();
		int tuningFirstMidi = tuning.notes[0].toMidi();
		// The gap between the first notes of both tunings, brought into 0..12: a standard first
		// note two semitones above the tuning's gives 2, so a C chord here reuses the frets of the
		// D chord in standard tuning.
		int deltaSemitones = standardFirstMidi - tuningFirstMidi;
		while (deltaSemitones < 0) deltaSemitones += 12;
		if (deltaSemitones > 12) deltaSemitones = deltaSemitones % 12;
		final HashMap<Integer, ArrayList<Fingering>> fingerings = new HashMap<>();
		final Chroma baseline = new Chroma(root.semitone + deltaSemitones);
		final FingeringMap baselineFingerings = (FingeringMap) ChordLibrary.chordLibrary.get(new ChordKey(baseline, quality));
		final Set<Map.Entry<Integer, ArrayList<Fingering>>> entrySet = baselineFingerings.fingeringsByPosition.entrySet();
		for(Map.Entry<Integer, ArrayList<Fingering>> entry : entrySet) {
			final ArrayList<Fingering> relabelled = new ArrayList<Fingering>();
			for(Fingering fingering : entry.getValue()) {
				final ArrayList<FretRange> fretRanges = fingering.barres;
				final int[] mutedStrings = fingering.mutedStrings;
				// Each fingering keeps the baseline's ranges and muted strings, shared rather than
				// copied; only its root changes to the requested one.
				final Fingering newFingering = new Fingering(root, quality, fretRanges, mutedStrings);
				relabelled.add(newFingering);
			}
			fingerings.put(entry.getKey(), relabelled);
		}
		return new FingeringMap(fingerings);
	}
	
}
