package app.chords;

/**
 * A finger placed over a span of strings. Strings are 1-based, and fret and fretEnd belong to
 * startString and endString.
 */
public final class FretRange {
	
	public final int startString, endString, fret, fretEnd, finger;

	/**
	 * Constructor for ranges on one string.  To define range from one string
	 * to another, use {@link app.chords.FretRange#FretRange(int, int, int, int, int)}
	 */
	public FretRange(final int finger, final int string, final int fret) {
		this.finger = finger;
		this.startString = string;
		this.endString = string;
		this.fret = fret;
		this.fretEnd = fret;
	}

	/**
	 * Constructor used for ranges from one string to another (barring on the "diagonal").
	 * The lower string number is always stored as the start.
	 */
	public FretRange(final int finger, final int startString, final int startFret, final int endString, final int endFret) {
		this.finger = finger;
		// Equal string numbers take the else branch, which swaps the two frets.
		if (startString < endString) {
			this.startString = startString;
			this.fret = startFret;
			this.endString = endString;
			this.fretEnd = endFret;
		} else {
			this.startString = endString;
			this.fret = endFret;
			this.endString = startString;
			this.fretEnd = startFret;
		}
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof FretRange) {
			final FretRange fretRange = (FretRange) obj;
			if (fretRange.finger != this.finger) return false;
			if (fretRange.startString != this.startString) return false;
			if (fretRange.endString != this.endString) return false;
			if (fretRange.fret != this.fret) return false;
			if (fretRange.fretEnd != this.fretEnd) return false;
			return true;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// The hash is the sum of the fields, so finger 1 at fret 2 and finger 2 at fret 1 collide.
		// equals still tells them apart.
		return finger + startString + endString + fret + fretEnd;
	}
}
