package app.chords;

import android.content.Context;

import java.util.Arrays;

import app.chords.tuning.Instrument;
import app.chords.tuning.Pitch;

/**
 * Defines a tuning of a string instrument.
 */
public final class Tuning {

	public final String name, nameKey;
	/**
	 * The String resource id string for the tuning name.
	 */
	public final int nameResId;
	/**
	 * The array of notes making up this tuning.
	 */
	public final Pitch[] notes;

	/**
	 * A tuning with a literal name has nameResId 0, and its nameKey equals its name.
	 */
	public Tuning(final String name, final Pitch[] notes) {
		this.name = name;
		this.nameResId = 0;
		this.nameKey = name;
		this.notes = notes;
	}

	/**
	 * A tuning named by resource has a null name, which getDisplayName resolves through nameResId.
	 */
	public Tuning(final int tuningNameResId, final String nameKey, final Pitch[] notes) {
		this.nameResId = tuningNameResId;
		this.name = null;
		this.nameKey = nameKey;
		this.notes = notes;
	}
	
	/**
	 * Returns the note names of the tuning, dash delimited.
	 * @param instrument naming scheme, {@link Instrument#DEFAULT} when {@code null}
	 * @param useHtml wrap the third name part in <i>sub/small</i> html tags
	 */
	public final String describe(Instrument instrument, final boolean useHtml) {
		if (instrument == null) instrument = Instrument.DEFAULT;
		final StringBuilder builder = new StringBuilder();
		for (final Pitch tuningNote : notes) {
			final String[] nameParts = tuningNote.nameParts(instrument);
			builder.append(nameParts[0])
				.append(nameParts[1]);
			if (useHtml) builder.append("<sub><small>");
			builder.append(nameParts[2]);
			if (useHtml) builder.append("</sub></small>");
				builder.append("-");
		}
		// Drops the trailing dash. An empty notes array leaves the builder empty, and substring(0,
		// -1) then throws.
		return builder.substring(0, builder.length() - 1);
	}

	/**
	 * Returns the name, or the string resource {@link #nameResId} when no name is set.
	 */
	public final String getDisplayName(Context context) {
		if(name != null) return name;
		else return context.getResources().getString(nameResId);
	}
	
	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof Tuning) {
			final Tuning other = (Tuning) obj;
			// Names match when both are null or when they are equal strings.
			if (other.nameResId == nameResId)
				if (other.name == name || other.name != null && other.name.equals(name))
					if (other.nameKey.equals(nameKey))
						if (Arrays.equals(other.notes, notes)) return true;
		}
		return false;
	}

	/**
	 * Hashes {@link #nameResId}, {@link #name}, {@link #nameKey}, & {@link #notes} for use as a map key
	 */
	@Override
	public final int hashCode() {
		// A null name contributes a fixed 100 to the sum.
		return nameResId
						+ (name == null ? 100 : name.hashCode())
						+ nameKey.hashCode() 
						+ Arrays.hashCode(notes);
	}


}
