/*
 * Wraps the map from position key to fingerings, keeping the caller's map itself rather than a
 * copy.
 */
package app.chords;

import java.util.ArrayList;
import java.util.HashMap;

public final class FingeringMap {
	
	public final HashMap<Integer, ArrayList<Fingering>> fingeringsByPosition;
	
	public FingeringMap(final HashMap<Integer, ArrayList<Fingering>> fingeringsByPosition) {
		this.fingeringsByPosition = fingeringsByPosition;
	}
	
}
