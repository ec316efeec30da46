/*
 * Describes one chord shape on a four-string instrument as a root, a quality, FretRange finger
 * placements and the numbers of muted strings. parse builds a shape from text; getFretOnString
 * turns ranges and mutes into one fret per string, which getFingeringString and getNoteOnString
 * build on. getLowestFret and getHighestFret feed ChordComparator kind 0 and the fret limit in
 * ChordFingerings.
 */
package app.chords;

import java.util.ArrayList;
import java.util.Arrays;

import app.chords.tuning.Chroma;
import app.chords.tuning.Pitch;

public final class Fingering {

	public final Chroma root;
	public final ChordQuality quality;
	public final ArrayList<FretRange> barres;
	public final int[] mutedStrings;

	public Fingering(final Chroma root, final ChordQuality quality, 
			final ArrayList<FretRange> barres, final int[] mutedStrings) {
		this.root = root;
		this.quality = quality;
		this.barres = barres;
		this.mutedStrings = mutedStrings;
	}

	/* Parses "<frets>-<fingers>" with one digit per string, followed by optional six-digit barre parts. */
	public static Fingering parse(
			Chroma root, 
			ChordQuality quality, 
			int[] mutedStrings, 
			String fingeringString) {
		final String[] split = fingeringString.split("-");
		final String frets = split[0], fingers = split[1];
		// Character index i maps to string count minus i: for fingers 0231 over frets 0232, index
		// 1 puts finger 2 on string 3 at fret 2. A finger of 0 adds no range, leaving that string
		// open or muted.
		final int stringCount = fingers.length();
		final ArrayList<FretRange> barreFrets = new ArrayList<>();
		for (int i = 0; i < fingers.length(); i++) {
			final int finger = Integer.valueOf(fingers.substring(i, i + 1));
			if (finger != 0) {
				final int fret = Integer.valueOf(frets.substring(i, i + 1));
				final FretRange fretRange = new FretRange(finger, stringCount - i, fret);
				barreFrets.add(fretRange);
			}
		}
		// Parts after the second dash are barres read as single digits from the second character:
		// finger, start string, start fret, end string, end fret; the first character is not read.
		for (int i = 2; i < split.length; i++) {
			final String barrePart = split[i];
			final int finger = Integer.valueOf(barrePart.substring(1, 2));
			final int startString = Integer.valueOf(barrePart.substring(2, 3));
			final int startFret = Integer.valueOf(barrePart.substring(3, 4));
			final int endString = Integer.valueOf(barrePart.substring(4, 5));
			final int endFret = Integer.valueOf(barrePart.substring(5, 6));
			final FretRange barreFret = new FretRange(finger, startString, startFret, endString, endFret);
			barreFrets.add(barreFret);
		}
		return new Fingering(root, quality, barreFrets, mutedStrings);
	}

	public final String getDisplayName() {
		return root + " "
				+ quality + " "
				+ getFingeringString();
	}

	public final String getFingeringString() {
		String fingeringString = "";
		// Runs from string 4 down to string 1 with X for a muted string, so frets 0232 with no
		// mutes print 0-2-3-2.
		for (int i = 3; i >= 0; i--) {
			int fret = getFretOnString(i);
			fingeringString = fingeringString.concat((fret == -1 ? "X" : fret) + "-");
		}
		return fingeringString.substring(0, fingeringString.length() - 1);
	}

	public final int getFretOnString(int stringNumber) {
		for (int string : mutedStrings)
			if (string - 1 == stringNumber) return -1;
		// The argument is zero-based; from here it is the one-based number used by ranges. A
		// range's start string gets its start fret and each other string it covers gets its end
		// fret; the highest fret wins, and an uncovered string returns 0, meaning open.
		stringNumber++;
		int fret = 0;
		for (FretRange fretRange : barres) {
			int rangeFret = 0;
			if (fretRange.startString <= stringNumber && fretRange.endString >= stringNumber) {
				rangeFret = ((fretRange.startString == fretRange.endString || 
						fretRange.startString == stringNumber ? 
								fretRange.fret : fretRange.fretEnd));
			}
			fret = Math.max(fret, rangeFret);
		}
		return fret;
	}

	public final int getHighestFret() {
		int highestFret = 0;
		for(FretRange fretRange : barres)
		{
			if(fretRange.fret > highestFret)
				highestFret = fretRange.fret;
			if(fretRange.fretEnd > highestFret)
				highestFret = fretRange.fretEnd;
		}

		return highestFret;
	}

	public final int getLowestFret() {
		if(barres.size() == 0)
			return 0;
		// An empty shape returns 0; otherwise the minimum starts at 100 and takes each range's
		// start and end fret.
		int lowestFret = 100;
		for(FretRange fretRange : barres)
		{
			if(fretRange.fret < lowestFret)
				lowestFret = fretRange.fret;
			if(fretRange.fretEnd < lowestFret)
				lowestFret = fretRange.fretEnd;
		}

		return lowestFret;
	}

	/**
	 * Returns the note value of string.  Returns {@code null} if string is muted.
	 * @param string (1..4)
	 */
	public final Pitch getNoteOnString(int string, Tuning tuning) {
		final int fret = getFretOnString(string - 1);
		if (fret == -1) return null;
		return Pitch.fromMidi(
				tuning.notes[tuning.notes.length - (string)].toMidi() + fret);
	}
	
	@Override
	public final int hashCode() {
		return new StringBuilder(String.valueOf(barres.hashCode()))
				.append(root.semitone)
				.append(quality)
				.append(Arrays.toString(mutedStrings))
				.toString().hashCode();
	}

	@Override
	public final boolean equals(final Object obj) {
		if(obj instanceof Fingering)
		{
			final Fingering other = (Fingering) obj;
			final int[] otherMuted = other.mutedStrings;
			// Roots match by semitone only, and muted strings must be in the same order, so the
			// same strings listed differently are not equal.
			if(other.root.semitone == root.semitone)
				if (other.quality.equals(quality)) {
					if (otherMuted.length == mutedStrings.length) {
						for(int i = 0; i < mutedStrings.length; i++) {
							if(otherMuted[i] != mutedStrings[i])
								return false;
						}
						if (other.barres.equals(barres))
							return true;
					}
				}
		}
		return false;
	}

	@Override
	public final String toString() {
		return root.toString() + " " 
			+ quality + " - " + getFingeringString();
	}

}
