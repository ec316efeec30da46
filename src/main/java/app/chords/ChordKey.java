/*
 * Pairs a root note with a chord quality as the lookup key for ChordLibrary.chordLibrary; equality
 * needs equal roots and the same quality.
 */
package app.chords;

import app.chords.tuning.Chroma;

public final class ChordKey {

	public final Chroma root;
	public final ChordQuality quality;
	
	public ChordKey(final Chroma root, final ChordQuality quality) {
		this.root = root;
		this.quality = quality;
	}

	@Override
	public final boolean equals(Object object) {
	    if (this == object) {
	      return true;
	    }
	    if (!(object instanceof ChordKey)) {
	      return false;
	    }
	    final ChordKey other = (ChordKey) object;
		return this.root.equals(other.root) && this.quality == other.quality;
	  }
	
	@Override
	public final int hashCode() {
	    // Combines the root's semitone with the quality's enum position: semitone 2 with ordinal 1
	    // gives 63.
	    return root.semitone * 31 + quality.ordinal();
	}

	@Override
	public final String toString() {
		return "ChordFingeringDefinition{" +
				"rootNoteClass=" + root +
				", character=" + quality +
				'}';
	}
	
}
