/*
 * Represents a pitch class as a semitone count from C, held in 0 to 11, and names it through an
 * Instrument scheme; equality follows the semitone, not the instance.
 */
package app.chords.tuning;

/**
 * A pitch class, 0 (C) to 11 (B).
 */
public final class Chroma {

	public static final Chroma C = new Chroma(0);
	public static final Chroma C_SHARP = new Chroma(1);
	public static final Chroma D = new Chroma(2);
	public static final Chroma D_SHARP = new Chroma(3);
	public static final Chroma E = new Chroma(4);
	public static final Chroma F = new Chroma(5);
	public static final Chroma F_SHARP = new Chroma(6);
	public static final Chroma G = new Chroma(7);
	public static final Chroma G_SHARP = new Chroma(8);
	public static final Chroma A = new Chroma(9);
	public static final Chroma A_SHARP = new Chroma(10);
	public static final Chroma B = new Chroma(11);
	public static final Chroma DEFAULT = C;

	public final int semitone;

	/** Any number is reduced to 0-11, so 14 is D and -1 is B. */
	public Chroma(final int semitone) {
		// Java's % keeps the sign, so -13 % 12 is -1; adding 12 and reducing again gives 11.
		this.semitone = ((semitone % 12) + 12) % 12;
	}

	/** Name and accidental in the given naming scheme. */
	public String[] nameParts(final Instrument instrument) {
		return instrument.nameParts(semitone);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Chroma && ((Chroma) obj).semitone == semitone;
	}

	@Override
	public int hashCode() {
		// The hash is the semitone, matching equals.
		return semitone;
	}

	@Override
	public String toString() {
		// Always uses the English sharps scheme, so semitone 1 prints as C#.
		final String[] parts = nameParts(Instrument.DEFAULT);
		return parts[0] + parts[1];
	}
}
