/*
 * Compares values for sorting, with the type and rule picked by the kind fixed at construction:
 * kind 0 orders Fingering objects, kind 1 orders Double values, kind 4 orders byte arrays, and any
 * other kind orders FretRange objects. Each call casts both arguments to its kind's type, so a
 * mismatched pair throws ClassCastException.
 */
package app.chords;

import java.util.Comparator;

/**
 * One comparator for several element types; {@link #kind} selects which comparison is used.
 */
public final class ChordComparator implements Comparator<Object> {
	
	public final int kind;
	
	public ChordComparator(int kind) {
		this.kind = kind;
	}
	
	@Override
	public final int compare(Object o, Object p) {
		// Any kind other than 0, 1 and 4 falls to the default branch and is treated as FretRange.
		switch (this.kind) {
		default: {
			FretRange range1 = (FretRange)o;
			FretRange range2 = (FretRange)p;
			// Takes the lower of each range's two frets, and a lower low fret returns 1, so
			// sorting puts higher ranges first: low frets 3 and 5 compare as 1.
			final int lowFret1 = Math.min(range1.fret, range1.fretEnd);
			final int lowFret2 = Math.min(range2.fret, range2.fretEnd);
			if (lowFret1 == lowFret2) {
				return 0;
			} else if (lowFret1 < lowFret2) {
				return 1;
			}
			return -1;
		}
		case 0: {
		    Fingering f1 = (Fingering)o;
		    Fingering f2 = (Fingering)p;
		    // Dereferences both arguments so a null throws NullPointerException before any fret is
		    // read.
		    f1.getClass();
		    f2.getClass();
		    int lowest1 = f1.getLowestFret();
		    int lowest2 = f2.getLowestFret();
		    if(lowest1 != lowest2)
		    {
		        if(lowest1 > lowest2)
		            return 1;
		        else
		            return -1;
		    }
		    int highest1 = f1.getHighestFret();
		    int highest2 = f2.getHighestFret();
		    if(highest1 == highest2)
		        return 0;
		    if(highest1 > highest2)
		        return 1;
		    else
		        return -1;
		} 
		case 1: {
		    return ((Double)o).compareTo((Double)p);
		}
		case 4: {
			// Shorter arrays sort first; equal lengths compare byte by byte as signed values, so a
			// byte of 127 sorts after one of -128.
			byte bytes1[] = (byte[])o;
			byte bytes2[] = (byte[])p;
			if(bytes1.length == bytes2.length)
			{
				for(int index = 0; index < bytes1.length; index++)
				{
					byte b1 = bytes1[index];
					byte b2 = bytes2[index];
					if(b1 != b2)
						return b1 - b2;
				}

				return 0;
			} else
			{
				return bytes1.length - bytes2.length;
			}
		}
		}
	}
}
