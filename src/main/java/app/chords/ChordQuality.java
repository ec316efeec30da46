/*
 * Lists the chord qualities the library knows, each with a display label, a suffix written after
 * the root name, and the intervals above the root that make up the chord. The root itself is not
 * among the intervals, so a major triad lists only its third and fifth. Values serve as parts of
 * ChordKey, whose hash uses each value's ordinal.
 */
package app.chords;

import app.chords.tuning.Interval;

public enum ChordQuality {

	/**
	 * The major suffix is empty, so a major chord is named by its root alone, while its label
	 * spells out the quality.
	 */
	MAJ("major", "", Interval.MAJOR_THIRD, Interval.PERFECT_FIFTH), 
	MIN("minor", "m", Interval.MINOR_THIRD, Interval.PERFECT_FIFTH), 
	/**
	 * Here the label is the same short symbol as the suffix rather than a word.
	 */
	DIM("m(b5)", "m(b5)", Interval.MINOR_THIRD, Interval.DIMINISHED_FIFTH),
	AUG("+", "+", Interval.MAJOR_THIRD, Interval.AUGMENTED_FIFTH),
	
	DOM7("7", "7", Interval.MAJOR_THIRD, Interval.PERFECT_FIFTH, Interval.MINOR_SEVENTH), 
	MIN7("m7", "m7", Interval.MINOR_THIRD, Interval.PERFECT_FIFTH, Interval.MINOR_SEVENTH), 
	MAJ7("maj7", "maj7", Interval.MAJOR_THIRD, Interval.PERFECT_FIFTH, Interval.MAJOR_SEVENTH),
	MIN7B5("m7b5", "m7b5", Interval.MINOR_THIRD, Interval.DIMINISHED_FIFTH, Interval.MINOR_SEVENTH), 
	/**
	 * The diminished seventh has no named constant, so it is built from interval number 7 with the
	 * DIMINISHED quality.
	 */
	DIM7("dim7", "dim7", Interval.MINOR_THIRD, Interval.DIMINISHED_FIFTH, new Interval(7, Interval.DIMINISHED)), 
	
	DOM9("9", "9", Interval.MAJOR_THIRD, Interval.PERFECT_FIFTH, Interval.MINOR_SEVENTH, Interval.MAJOR_NINTH),
	MAJ6("6", "6", Interval.MAJOR_THIRD, Interval.PERFECT_FIFTH, Interval.MAJOR_SIXTH),
	MIN6("m6", "m6", Interval.MINOR_THIRD, Interval.PERFECT_FIFTH, Interval.MAJOR_SIXTH),
	MIN9("m9", "m9", Interval.MINOR_THIRD, Interval.PERFECT_FIFTH, Interval.MINOR_SEVENTH, Interval.MAJOR_NINTH), 
	DOM11("11", "11", Interval.MAJOR_THIRD, Interval.PERFECT_FIFTH, Interval.MINOR_SEVENTH, Interval.MAJOR_NINTH,
			Interval.PERFECT_ELEVENTH),
	DOM7A5("7+5", "7+5", Interval.MAJOR_THIRD, Interval.AUGMENTED_FIFTH, Interval.MINOR_SEVENTH),
	DOM7B5("7b5", "7b5", Interval.MAJOR_THIRD, Interval.DIMINISHED_FIFTH, Interval.MINOR_SEVENTH),
	SUS2("sus2", "sus2", Interval.MAJOR_SECOND, Interval.PERFECT_FIFTH),
	SUS4("sus4", "sus4", Interval.PERFECT_FOURTH, Interval.PERFECT_FIFTH),
	/**
	 * The three add-nine suffixes begin with a space so they stand apart from the root name when
	 * appended; their labels do not.
	 */
	ADD9("add9", " add9", Interval.MAJOR_THIRD, Interval.PERFECT_FIFTH, Interval.MAJOR_NINTH), 
	ADDB9("add(b9)", " add(b9)", Interval.MAJOR_THIRD, Interval.PERFECT_FIFTH, Interval.MINOR_NINTH), 
	ADDA9("add(#9)", " add(#9)", Interval.MAJOR_THIRD, Interval.PERFECT_FIFTH, Interval.AUGMENTED_NINTH), 
	MAJ69("6/9", "6/9", Interval.MAJOR_THIRD, Interval.PERFECT_FIFTH, Interval.MAJOR_SIXTH, Interval.MAJOR_NINTH),
	MAJ7B5("maj7(b5)", "maj7(b5)", Interval.MAJOR_THIRD, Interval.DIMINISHED_FIFTH, Interval.MAJOR_SEVENTH),
	MAJ7A5("maj7(#5)", "maj7(#5)", Interval.MAJOR_THIRD, Interval.AUGMENTED_FIFTH, Interval.MAJOR_SEVENTH),
	MAJ9("maj9", "maj9", Interval.MAJOR_THIRD, Interval.PERFECT_FIFTH, Interval.MAJOR_SEVENTH, Interval.MAJOR_NINTH), 
	MAJ769("maj7(6/9)", "maj7(6/9)", Interval.MAJOR_THIRD, Interval.PERFECT_FIFTH, Interval.MAJOR_SIXTH,
			Interval.MAJOR_SEVENTH, Interval.MAJOR_NINTH), 
	MAJ11("maj11", "maj11", Interval.MAJOR_THIRD, Interval.PERFECT_FIFTH, Interval.MAJOR_SEVENTH, Interval.MAJOR_NINTH,
			Interval.PERFECT_ELEVENTH),
	MINADD9("m(add9)", "m(add9)", Interval.MINOR_THIRD, Interval.PERFECT_FIFTH, Interval.MAJOR_NINTH), 
	MIN7A5("m7(#5)", "m7(#5)", Interval.MINOR_THIRD, Interval.AUGMENTED_FIFTH, Interval.MINOR_SEVENTH),
	MINMAJ7("m maj7", "m maj7", Interval.MINOR_THIRD, Interval.PERFECT_FIFTH, Interval.MAJOR_SEVENTH),
	MINMAJ79("m maj7/9", "m maj7/9", Interval.MINOR_THIRD, Interval.PERFECT_FIFTH, Interval.MAJOR_SEVENTH,
			Interval.MAJOR_NINTH),
	MIN11("m11", "m11", Interval.MINOR_THIRD, Interval.PERFECT_FIFTH, Interval.MINOR_SEVENTH, Interval.MAJOR_NINTH,
			Interval.PERFECT_ELEVENTH),
	;

	public final Interval[] intervals;
	public final String label, suffix;

	/**
	 * The varargs intervals array is stored as given, in the listed order; label and suffix are
	 * separate fields because several values differ in them.
	 */
	private ChordQuality(String label, String suffix, Interval... intervals) {
		this.intervals = intervals;
		this.label = label;
		this.suffix = suffix;
	}

}
