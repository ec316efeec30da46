/*
 * Names the twelve pitch classes in four schemes. Each constant holds a display label, a name per
 * semitone, and the accidental added on the five black-key semitones.
 */
package app.chords.tuning;

/**
 * The note-naming scheme. The ordinal is stored as KEY_NOTE_NAMES, so the order must not change.
 */
public enum Instrument {

	ENGLISH("C, C#, D … B", new String[] {"C", "C", "D", "D", "E", "F", "F", "G", "G", "A", "A", "B"}, "#"),
	ENGLISH_FLATS("C, Db, D … B", new String[] {"C", "D", "D", "E", "E", "F", "G", "G", "A", "A", "B", "B"}, "b"),
	GERMAN("C, Cis, D … H", new String[] {"C", "C", "D", "D", "E", "F", "F", "G", "G", "A", "A", "H"}, "is"),
	SOLFEGE("Do, Do#, Re … Si", new String[] {"Do", "Do", "Re", "Re", "Mi", "Fa", "Fa", "Sol", "Sol", "La", "La", "Si"}, "#");

	public static final Instrument DEFAULT = ENGLISH;

	private static final boolean[] BLACK_KEYS = {false, true, false, true, false, false, true, false, true, false, true, false};

	public final String label;
	private final String[] names;
	private final String accidental;

	Instrument(String label, String[] names, String accidental) {
		this.label = label;
		this.names = names;
		this.accidental = accidental;
	}

	/** Name and accidental ("" for a natural note) of a pitch class 0-11. */
	public String[] nameParts(int semitone) {
		// German semitone 10 gets the plain name B instead of the table's A plus accidental.
		if (this == GERMAN && semitone == 10) return new String[] {"B", ""};
		// The table repeats a neighbour's letter on black keys, so ENGLISH_FLATS semitone 1 is
		// {"D", "b"} and GERMAN is {"C", "is"}; a semitone outside 0-11 throws.
		return new String[] {names[semitone], BLACK_KEYS[semitone] ? accidental : ""};
	}
}
