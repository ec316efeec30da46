package app.chords;

import java.util.ArrayList;
import java.util.Arrays;

import app.chords.tuning.Chroma;
import app.chords.tuning.Pitch;

/**
 * A chord shape: root, quality, fretted ranges, and the 1-based numbers of muted strings.
 */
public final class Fingering {

	public final Chroma root;
	public final ChordQuality quality;
	public final ArrayList<FretRange> barres;
	public final int[] mutedStrings;

	public Fingering(final Chroma root, final ChordQuality quality, 
			final ArrayList<FretRange> barreFrets, final int[] openStrings) {
		super();
		this.root = root;
		this.quality = quality;
		this.barres = barreFrets;
		this.mutedStrings = openStrings;
	}

	/* Parses "<frets>-<fingers>" with one digit per string, followed by optional six-digit barre parts. */
	public static Fingering parse(
			Chroma chroma, 
			ChordQuality quality, 
			int[] openStrings, 
			String fingeringString) {
		// A string with no '-' throws ArrayIndexOutOfBoundsException on the next line.
		final String[] split = fingeringString.split("-");
		final String offsets = split[0], fingering = split[1];
		final int stringCount = fingering.length();
		final ArrayList<FretRange> barreFrets = new ArrayList<>();
		// Digits run from the highest string down. In "0003-0001", finger 1 presses fret 3 on
		// string 1. Finger 0 leaves the string open, and each fret is a single digit.
		for (int i = 0; i < fingering.length(); i++) {
			final int finger = Integer.valueOf(fingering.substring(i, i + 1));
			if (finger != 0) {
				final int fret = Integer.valueOf(offsets.substring(i, i + 1));
				final FretRange fretRange = new FretRange(finger, stringCount - i, fret);
				barreFrets.add(fretRange);
			}
		}
		// Extra parts are six characters each. Character 0 is skipped, then come finger, start
		// string, start fret, end string and end fret.
		for (int i = 2; i < split.length; i++) {
			final String string = split[i];
			final int finger = Integer.valueOf(string.substring(1, 2));
			final int startString = Integer.valueOf(string.substring(2, 3));
			final int startFret = Integer.valueOf(string.substring(3, 4));
			final int endString = Integer.valueOf(string.substring(4, 5));
			final int endFret = Integer.valueOf(string.substring(5, 6));
			final FretRange barreFret = new FretRange(finger, startString, startFret, endString, endFret);
			barreFrets.add(barreFret);
		}
		return new Fingering(chroma, quality, barreFrets, openStrings);
	}

	public final String getDisplayName() {
		return new Chroma(root.semitone) + " "
				+ quality + " "
				+ getFingeringString();
	}

	public final String getFingeringString() {
		String fingeringString = "";
		// Lists strings from the highest number down, for example "X-0-0-3", with X for a muted
		// string.
		for (int i = 3; i >= 0; i--) {
			int fret = getFretOnString(i);
			fingeringString = fingeringString.concat((fret == -1 ? "X" : fret) + "-");
		}
		return fingeringString.substring(0, fingeringString.length() - 1);
	}

	/**
	 * The argument is 0-based, unlike the ranges. Returns -1 when the string is muted. Otherwise
	 * returns the highest fret any range puts on the string, or 0 if none does.
	 */
	public final int getFretOnString(int stringNumber) {
		for (int string : mutedStrings)
			if (string - 1 == stringNumber) return -1;
		stringNumber++;
		int fret = 0;
		for (FretRange fretRange : barres) {
			int i = 0;
			if (fretRange.startString <= stringNumber && fretRange.endString >= stringNumber) {
				// Within a multi-string range, the start string takes fret and every other covered
				// string takes fretEnd.
				i = ((fretRange.startString == fretRange.endString || 
						fretRange.startString == stringNumber ? 
								fretRange.fret : fretRange.fretEnd));
			}
			fret = Math.max(fret, i);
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
		// A fingering with no ranges reports 0.
		if(barres.size() == 0)
			return 0;
		// 100 is a ceiling above any fret, so the first range always replaces it.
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
		// Notes are stored in reverse string order: string 1 reads the last note.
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
	public final boolean equals(final Object ob) {
		if(ob instanceof Fingering)
		{
			final Fingering chordFingeringDefinition = (Fingering) ob;
			final int[] open = chordFingeringDefinition.mutedStrings;
			if(chordFingeringDefinition.root.semitone == root.semitone)
				if (chordFingeringDefinition.quality.equals(quality)) {
					// Muted strings must match in the same order, so [1, 2] and [2, 1] are
					// unequal.
					if (open.length == mutedStrings.length) {
						for(int i = 0; i < mutedStrings.length; i++) {
							if(open[i] != mutedStrings[i])
								return false;
						}
						if (chordFingeringDefinition.barres.equals(barres))
							return true;
					}
				}
		}
		return false;
	}

	@Override
	public final String toString() {
		return new Chroma(root.semitone).toString() + " " 
			+ quality + " - " + getFingeringString();
	}

}
