/*
 * Wraps a MIDI note number and gives its name, accidental and octave in a chosen naming scheme;
 * equality and hash both follow the number.
 */
package app.chords.tuning;

/**
 * A note as its MIDI number (A4 = 69, C4 = 60).
 */
public final class Pitch {

	public static final Pitch D3 = new Pitch(50);
	public static final Pitch G3 = new Pitch(55);
	public static final Pitch A3 = new Pitch(57);
	public static final Pitch B3 = new Pitch(59);
	public static final Pitch C4 = new Pitch(60);
	public static final Pitch D4 = new Pitch(62);
	public static final Pitch E4 = new Pitch(64);
	public static final Pitch F_SHARP4 = new Pitch(66);
	public static final Pitch G4 = new Pitch(67);
	public static final Pitch A4 = new Pitch(69);
	public static final Pitch B4 = new Pitch(71);

	private final int midi;

	private Pitch(final int midi) {
		this.midi = midi;
	}

	/**
	 * Each call builds a new object, so pitches must be compared with equals, not ==.
	 */
	public static Pitch fromMidi(final int midi) {
		return new Pitch(midi);
	}

	/** The number stored for a custom tuning, which is the MIDI number. */
	public static Pitch fromValue(final int value) {
		return fromMidi(value);
	}

	public int toMidi() {
		return midi;
	}

	/** Name, accidental and octave, for example {"F", "#", "4"}. */
	public String[] nameParts(final Instrument instrument) {
		final String[] parts = new Chroma(midi).nameParts(instrument);
		// The octave is floorDiv(midi, 12) - 1: 60 gives {"C", "", "4"} and 59 gives {"B", "",
		// "3"}; the pitch class comes from Chroma, which reduces any number to 0-11.
		return new String[] {parts[0], parts[1], String.valueOf(Math.floorDiv(midi, 12) - 1)};
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Pitch && ((Pitch) obj).midi == midi;
	}

	@Override
	public int hashCode() {
		return midi;
	}
}
