package app.chords;

import java.util.Comparator;

/**
 * One comparator for several element types; {@link #kind} selects which comparison is used.
 */
public final class ChordComparator implements Comparator<Object> {
	
	public final int kind;
	
	public ChordComparator(int i) {
		this.kind = i;
	}
	
	@Override
	public final int compare(Object o, Object p) {
		// Any kind other than 0, 1 and 4 falls to the default branch and is treated as FretRange.
		switch (this.kind) {
		default: {
			// Sorts by each range's lower fret, descending: a range starting at fret 5 comes
			// before one at fret 3.
			FretRange range1 = (FretRange)o;
			FretRange range2 = (FretRange)p;
			final int i = Math.min(range1.fret, range1.fretEnd);
			final int j = Math.min(range2.fret, range2.fretEnd);
			if (i == j) {
				return 0;
			} else if (i < j) {
				return 1;
			}
			return -1;
		}
		case 0: {
		    Fingering f1 = (Fingering)o;
		    Fingering f2 = (Fingering)p;
		    // These calls throw NullPointerException on a null argument before any fret is read.
		    f1.getClass();
		    f2.getClass();
		    // Sorts ascending by lowest fret, then by highest fret. Different fingerings with the
		    // same span compare as 0.
		    int i = f1.getLowestFret();
		    int j = f2.getLowestFret();
		    if(i != j)
		    {
		        if(i > j)
		            return 1;
		        else
		            return -1;
		    }
		    int k = f1.getHighestFret();
		    int l = f2.getHighestFret();
		    if(k == l)
		        return 0;
		    if(k > l)
		        return 1;
		    else
		        return -1;
		} 
		case 1: {
		    return ((Double)o).compareTo((Double)p);
		}
		case 4: {
			// Shorter arrays sort first. For equal lengths, bytes are compared as signed values,
			// so -128 (0x80) sorts before 127 (0x7F).
			byte abyte0[] = (byte[])o;
			byte abyte1[] = (byte[])p;
			if(abyte0.length == abyte1.length)
			{
				for(int i1 = 0; i1 < abyte0.length; i1++)
				{
					byte byte0 = abyte0[i1];
					byte byte1 = abyte1[i1];
					if(byte0 != byte1)
						return byte0 - byte1;
				}

				return 0;
			} else
			{
				return abyte0.length - abyte1.length;
			}
		}
		}
	}
}
