/*
 * Turns an interval number and quality into a semitone distance and a short label. Both start from
 * the major or perfect size of the number, add one octave per seven steps, and then apply the
 * quality as a shift.
 */
package app.chords.tuning;

/**
 * An interval above a root, given by its number (3 for a third) and its quality.
 */
public final class Interval {

	/**
	 * Nothing checks quality against number: PERFECT and MAJOR both give the unshifted size.
	 */
	public static final int PERFECT = 0, MAJOR = 1, MINOR = 2, AUGMENTED = 3, DIMINISHED = 4;

	public static final Interval MAJOR_SECOND = new Interval(2, MAJOR);
	public static final Interval MINOR_THIRD = new Interval(3, MINOR);
	public static final Interval MAJOR_THIRD = new Interval(3, MAJOR);
	public static final Interval PERFECT_FOURTH = new Interval(4, PERFECT);
	public static final Interval DIMINISHED_FIFTH = new Interval(5, DIMINISHED);
	public static final Interval PERFECT_FIFTH = new Interval(5, PERFECT);
	public static final Interval AUGMENTED_FIFTH = new Interval(5, AUGMENTED);
	public static final Interval MAJOR_SIXTH = new Interval(6, MAJOR);
	public static final Interval MINOR_SEVENTH = new Interval(7, MINOR);
	public static final Interval MAJOR_SEVENTH = new Interval(7, MAJOR);
	public static final Interval MINOR_NINTH = new Interval(9, MINOR);
	public static final Interval MAJOR_NINTH = new Interval(9, MAJOR);
	public static final Interval AUGMENTED_NINTH = new Interval(9, AUGMENTED);
	public static final Interval PERFECT_ELEVENTH = new Interval(11, PERFECT);

	/** Semitones of the major or perfect interval of each number within an octave, 1 to 7. */
	private static final int[] BASE = {0, 2, 4, 5, 7, 9, 11};

	public final int number;
	public final int quality;

	public Interval(final int number, final int quality) {
		this.number = number;
		this.quality = quality;
	}

	private boolean isPerfectType() {
		// Unisons, fourths, fifths and their compounds such as 8, 11 and 12 are perfect-type, and
		// lose one semitone when diminished.
		final int degree = (number - 1) % 7;
		return degree == 0 || degree == 3 || degree == 4;
	}

	public int semitones() {
		// MAJOR_NINTH: (9 - 1) % 7 is 1, so 2 + 12 = 14; PERFECT_ELEVENTH gives 5 + 12 = 17; a
		// number below 1 gives a negative index and throws.
		final int base = BASE[(number - 1) % 7] + 12 * ((number - 1) / 7);
		switch (quality) {
			case MINOR: return base - 1;
			case AUGMENTED: return base + 1;
			// DIMINISHED_FIFTH is 7 - 1 = 6; a diminished seventh is 11 - 2 = 9, labelled bb7.
			case DIMINISHED: return base - (isPerfectType() ? 1 : 2);
			default: return base;
		}
	}

	/** The label under a string, for example "3", "b3", "#5" or "bb7". */
	public String shortName() {
		switch (quality) {
			case MINOR: return "b" + number;
			case AUGMENTED: return "#" + number;
			case DIMINISHED: return (isPerfectType() ? "b" : "bb") + number;
			default: return String.valueOf(number);
		}
	}
}
