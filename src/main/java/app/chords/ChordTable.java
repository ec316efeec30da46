/*
 * Builds a fixed table of chord fingerings and exposes each one as a public static final Fingering
 * field. Each Fingering pairs a Chroma root and a ChordQuality with one of two inputs: a list of
 * FretRange objects, or a pattern string handed to Fingering.parse. All of the work happens in one
 * static initializer, which runs once when the class is first initialized. After that the fields
 * are only read. Most entries build their own ArrayList, fill it, and pass it to the constructor
 * with an int array, and that array is empty for all but two entries. Chords whose notes repeat
 * around the octave reuse one list for several roots, so one list's contents feed more than one
 * field.
 */
package app.chords;

import app.chords.tuning.Chroma;

import java.util.ArrayList;

/**
 * Table of predefined chord fingerings, grouped by root note.
 * Several fingerings share the same list of fret ranges.
 */
public abstract class ChordTable {

	/**
	 * Each field is final and has no initializer, so the static block must assign it exactly once
	 * on every path. Leaving a new field unassigned there, or assigning one twice, is a
	 * compile-time error. The class is abstract and declares only static members, so these fields
	 * are the only way into the table, and none of them can be rebound once initialization has
	 * finished.
	 */
	public static final Fingering cMaj;
	public static final Fingering cMin;
	public static final Fingering cAug;
	/**
	 * eAug and gSharpAug get no list of their own. The static block hands them the same list
	 * instance it builds for cAug, so their declared place sits next to the C chords rather than
	 * with their own roots.
	 */
	public static final Fingering eAug;
	public static final Fingering gSharpAug;
	public static final Fingering bDim;
	/**
	 * bDimAlt repeats the three ranges of bDim and adds a fourth. It also passes an empty int
	 * array where bDim passes one holding 4. Apart from that, the two entries are built the same
	 * way.
	 */
	public static final Fingering bDimAlt;
	public static final Fingering cDom7;
	public static final Fingering cMaj7;
	public static final Fingering cDom11;
	public static final Fingering cMaj6;
	/**
	 * aMin7 sits among the C chords because it is built from cMaj6's list. C6 and A minor 7
	 * contain the same four notes, C, E, G and A, so one shape serves both names.
	 */
	public static final Fingering aMin7;
	public static final Fingering cAdd9;
	public static final Fingering cDom9;
	public static final Fingering cSus2;
	public static final Fingering cSus4;
	public static final Fingering cSharpMaj;
	public static final Fingering cSharpMin;
	public static final Fingering cSharpAug;
	public static final Fingering fAug;
	public static final Fingering aAug;
	/**
	 * The three Alt augmented fields share a second list, built apart from the one behind
	 * cSharpAug, fAug and aAug. Editing either list changes the input of only its own group of
	 * three.
	 */
	public static final Fingering cSharpAugAlt;
	public static final Fingering fAugAlt;
	public static final Fingering aAugAlt;
	public static final Fingering cSharpDim;
	public static final Fingering cSharpDom7;
	public static final Fingering cSharpMin7;
	public static final Fingering cSharpMaj7;
	public static final Fingering cSharpMaj6;
	public static final Fingering cSharpMin6;
	public static final Fingering cSharpAdd9;
	public static final Fingering cSharpMin9;
	/**
	 * Several roots have more than one fingering of the same quality, such as cSharpMin9 and
	 * cSharpMin9Alt. Both pass identical root and quality values, so only the field name and the
	 * ranges tell them apart.
	 */
	public static final Fingering cSharpMin9Alt;
	public static final Fingering cSharpDom9;
	public static final Fingering cSharpSus2;
	public static final Fingering cSharpSus4;
	public static final Fingering cSharpDom11;
	public static final Fingering cSharpMin7b5;
	public static final Fingering dMaj;
	public static final Fingering dMin;
	public static final Fingering dAug;
	public static final Fingering fSharpAug;
	public static final Fingering aSharpAug;
	public static final Fingering dDim;
	public static final Fingering dMin7;
	public static final Fingering dMin7b5;
	public static final Fingering dMin9;
	public static final Fingering dSharpMaj;
	public static final Fingering dSharpDom9;
	public static final Fingering dSharpDim;
	public static final Fingering eMaj;
	public static final Fingering eMin;
	public static final Fingering eMaj7;
	public static final Fingering eDom7;
	public static final Fingering eDom9;
	public static final Fingering eMin7;
	public static final Fingering eMin7b5;
	public static final Fingering eMaj6;
	public static final Fingering eMin6;
	public static final Fingering fMaj;
	public static final Fingering fMin;
	public static final Fingering fMaj7;
	public static final Fingering fDom7;
	public static final Fingering fDom9;
	public static final Fingering fMin7;
	public static final Fingering fMin7b5;
	public static final Fingering fMin6;
	public static final Fingering fMaj6;
	public static final Fingering fSharpMaj;
	public static final Fingering fSharpDom9;
	public static final Fingering fSharpDim;
	public static final Fingering fSharpMin9;
	public static final Fingering gMaj;
	public static final Fingering gMin;
	public static final Fingering gMaj7;
	public static final Fingering gDom7;
	public static final Fingering gMin7;
	public static final Fingering gDom11;
	public static final Fingering gDim;
	public static final Fingering gDimAlt;
	public static final Fingering gMin7b5;
	/**
	 * These A sharp fields are declared among the G chords because the block builds them with
	 * parse at that point, between gMin7b5 and the first diminished seventh group.
	 */
	public static final Fingering aSharpMin6;
	public static final Fingering aSharpSus4;
	public static final Fingering aSharpAdd9;
	/**
	 * gDim7, aSharpDim7, cSharpDim7 and eDim7 are all built from one list. Counting C as 0, their
	 * roots G, A sharp, C sharp and E are 7, 10, 1 and 4, each three semitones apart. A diminished
	 * seventh chord repeats every three semitones, so one shape spells all four.
	 */
	public static final Fingering gDim7;
	public static final Fingering aSharpDim7;
	public static final Fingering cSharpDim7;
	public static final Fingering eDim7;
	/**
	 * gMin9 has three alternates, each built from its own list, and all four pass Chroma.G and
	 * ChordQuality.MIN9.
	 */
	public static final Fingering gMin9;
	public static final Fingering gMin9Alt;
	public static final Fingering gMin9Alt2;
	public static final Fingering gMin9Alt3;
	public static final Fingering gMin6;
	public static final Fingering gSus2;
	/**
	 * The G sharp fields are spread out: gSharpAug is declared with the C group and gSharpDim7
	 * further down, each beside the other fields that share its list.
	 */
	public static final Fingering gSharpMaj;
	public static final Fingering gSharpMaj7;
	public static final Fingering gSharpMaj7Alt;
	public static final Fingering gSharpDom11;
	public static final Fingering gSharpMin7b5;
	public static final Fingering gSharpDom9;
	public static final Fingering gSharpMin7;
	public static final Fingering gSharpMin6;
	public static final Fingering gSharpSus2;
	/**
	 * The second diminished seventh group works the same way. Counting C as 0, G sharp, B, D and F
	 * are 8, 11, 2 and 5, each three semitones apart, so all four fields share the list named
	 * dim7AltFrets.
	 */
	public static final Fingering gSharpDim7;
	public static final Fingering bDim7;
	public static final Fingering dDim7;
	public static final Fingering fDim7;
	public static final Fingering aMaj;
	public static final Fingering aMin;
	public static final Fingering aMaj7;
	public static final Fingering aDom7;
	public static final Fingering aDom9;
	public static final Fingering aDom9Alt;
	public static final Fingering aMin9;
	public static final Fingering aSus4;
	public static final Fingering aAdd9;
	public static final Fingering aSharpMin7;
	public static final Fingering aSharpMin9;
	public static final Fingering aSharpMin9Alt;
	public static final Fingering aSharpMaj;
	public static final Fingering aSharpMin;
	public static final Fingering aSharpMaj7;
	public static final Fingering aSharpMaj7Alt;
	public static final Fingering aSharpDom7;
	public static final Fingering aSharpMin7b5;
	public static final Fingering bMaj6;
	public static final Fingering bMaj7;
	public static final Fingering bMin7b5;
	/**
	 * bMin6 is the last field declared, and it is also the last one the static block assigns.
	 */
	public static final Fingering bMin6;

	static {
		// This block runs once, when ChordTable is first initialized, and runs top to bottom. If
		// any Fingering constructor or parse call here throws, class initialization fails
		// with ExceptionInInitializerError, and every later use of ChordTable then fails with
		// NoClassDefFoundError. A single bad entry therefore makes the whole table unusable, not
		// just that one chord. The capacity of 4 given to each list is only a starting size;
		// ArrayList grows if more ranges are added.
		ArrayList<FretRange> cMajFrets = new ArrayList<>(4);
		cMajFrets.add(new FretRange(3, 1, 3));
		// Most entries, this one included, pass an empty int array as the last argument; only bDim
		// and dDim pass a non-empty one. Each call writes new int[0], so every fingering receives
		// its own array instance rather than a shared one.
		cMaj = new Fingering(Chroma.C, ChordQuality.MAJ, cMajFrets, new int[0]);

		ArrayList<FretRange> cMinFrets = new ArrayList<>(4);
		// FretRange is built with either three or five int arguments in this block, and this is
		// the first five-argument use. The meaning of each position is defined by FretRange;
		// nothing in this block reads the numbers.
		cMinFrets.add(new FretRange(1, 1, 3, 3, 3));
		cMin = new Fingering(Chroma.C, ChordQuality.MIN, cMinFrets, new int[0]);

		ArrayList<FretRange> cAugFrets = new ArrayList<>(4);
		cAugFrets.add(new FretRange(1, 4, 1));
		cAugFrets.add(new FretRange(3, 1, 3));
		cAug = new Fingering(Chroma.C, ChordQuality.AUG, cAugFrets, new int[0]);
		// eAug and gSharpAug reuse cAugFrets rather than building a copy. Counting C as 0, the
		// roots C, E and G sharp are 0, 4 and 8, four semitones apart. An augmented triad repeats
		// every four semitones, so the same shape names all three, and only the Chroma argument
		// changes.
		eAug = new Fingering(Chroma.E, ChordQuality.AUG, cAugFrets, new int[0]);
		gSharpAug = new Fingering(Chroma.G_SHARP, ChordQuality.AUG, cAugFrets, new int[0]);

		ArrayList<FretRange> bDimFrets = new ArrayList<>(4);
		bDimFrets.add(new FretRange(1, 2, 1));
		bDimFrets.add(new FretRange(2, 3, 2));
		bDimFrets.add(new FretRange(3, 1, 2));
		// bDim passes {4} as its int array, one of only two entries in the table with a non-empty
		// array. Fingering consumes the value; nothing else in this block uses it.
		bDim = new Fingering(Chroma.B, ChordQuality.DIM, bDimFrets, new int[]{4});

		ArrayList<FretRange> bDimAltFrets = new ArrayList<>(4);
		bDimAltFrets.add(new FretRange(1, 2, 1));
		bDimAltFrets.add(new FretRange(2, 3, 2));
		bDimAltFrets.add(new FretRange(3, 1, 2));
		bDimAltFrets.add(new FretRange(4, 4, 4));
		// bDimAltFrets is a separate list from bDimFrets, built from new FretRange objects.
		// Editing one therefore leaves the other untouched, even though their first three ranges
		// hold the same numbers.
		bDimAlt = new Fingering(Chroma.B, ChordQuality.DIM, bDimAltFrets, new int[0]);

		ArrayList<FretRange> cDom7Frets = new ArrayList<>(4);
		cDom7Frets.add(new FretRange(1, 1, 1));
		cDom7 = new Fingering(Chroma.C, ChordQuality.DOM7, cDom7Frets, new int[0]);

		ArrayList<FretRange> cMaj7Frets = new ArrayList<>(4);
		cMaj7Frets.add(new FretRange(1, 1, 2));
		cMaj7 = new Fingering(Chroma.C, ChordQuality.MAJ7, cMaj7Frets, new int[0]);

		ArrayList<FretRange> cDom11Frets = new ArrayList<>(4);
		cDom11Frets.add(new FretRange(1, 1, 1, 2, 1));
		cDom11 = new Fingering(Chroma.C, ChordQuality.DOM11, cDom11Frets, new int[0]);

		ArrayList<FretRange> cMaj6Frets = new ArrayList<>(4);
		// No range is added to cMaj6Frets before it is passed on, so cMaj6 and aMin7 are both
		// built from the same list while it is still empty.
		cMaj6 = new Fingering(Chroma.C, ChordQuality.MAJ6, cMaj6Frets, new int[0]);
		aMin7 = new Fingering(Chroma.A, ChordQuality.MIN7, cMaj6Frets, new int[0]);

		ArrayList<FretRange> cAdd9Frets = new ArrayList<>(4);
		cAdd9Frets.add(new FretRange(2, 1, 3));
		cAdd9Frets.add(new FretRange(1, 3, 2));
		// The ranges here were added with first argument 2 before 1. ArrayList keeps insertion
		// order, so Fingering receives them in that order, not sorted.
		cAdd9 = new Fingering(Chroma.C, ChordQuality.ADD9, cAdd9Frets, new int[0]);

		ArrayList<FretRange> cDom9Frets = new ArrayList<>(4);
		cDom9Frets.add(new FretRange(1, 1, 1));
		cDom9Frets.add(new FretRange(2, 3, 2));
		cDom9 = new Fingering(Chroma.C, ChordQuality.DOM9, cDom9Frets, new int[0]);

		ArrayList<FretRange> cSus2Frets = new ArrayList<>(4);
		cSus2Frets.add(new FretRange(1, 3, 2));
		cSus2Frets.add(new FretRange(2, 1, 3, 2, 3));
		cSus2 = new Fingering(Chroma.C, ChordQuality.SUS2, cSus2Frets, new int[0]);

		ArrayList<FretRange> cSus4Frets = new ArrayList<>(4);
		cSus4Frets.add(new FretRange(1, 2, 1));
		cSus4Frets.add(new FretRange(3, 1, 3));
		cSus4 = new Fingering(Chroma.C, ChordQuality.SUS4, cSus4Frets, new int[0]);

		ArrayList<FretRange> cSharpMajFrets = new ArrayList<>(4);
		// The numbers (1, 2, 1, 4, 1) open several C sharp lists. Each list gets its own new
		// FretRange, so no range object is shared between lists; only whole lists are shared.
		cSharpMajFrets.add(new FretRange(1, 2, 1, 4, 1));
		cSharpMajFrets.add(new FretRange(4, 1, 4));
		cSharpMaj = new Fingering(Chroma.C_SHARP, ChordQuality.MAJ, cSharpMajFrets, new int[0]);

		ArrayList<FretRange> cSharpMinFrets = new ArrayList<>(4);
		cSharpMinFrets.add(new FretRange(1, 4, 1));
		cSharpMinFrets.add(new FretRange(3, 1, 4, 3, 4));
		cSharpMin = new Fingering(Chroma.C_SHARP, ChordQuality.MIN, cSharpMinFrets, new int[0]);

		ArrayList<FretRange> cSharpAugFrets = new ArrayList<>(4);
		cSharpAugFrets.add(new FretRange(1, 3, 1));
		cSharpAugFrets.add(new FretRange(2, 2, 1));
		cSharpAugFrets.add(new FretRange(3, 4, 2));
		cSharpAug = new Fingering(Chroma.C_SHARP, ChordQuality.AUG, cSharpAugFrets, new int[0]);
		// fAug and aAug reuse the list behind cSharpAug. Counting C as 0, C sharp, F and A are 1,
		// 5 and 9, four semitones apart. This is the same relation that lets cAugFrets serve C, E
		// and G sharp.
		fAug = new Fingering(Chroma.F, ChordQuality.AUG, cSharpAugFrets, new int[0]);
		aAug = new Fingering(Chroma.A, ChordQuality.AUG, cSharpAugFrets, new int[0]);

		ArrayList<FretRange> cSharpAugAltFrets = new ArrayList<>(4);
		cSharpAugAltFrets.add(new FretRange(1, 2, 1, 3, 1));
		cSharpAugAltFrets.add(new FretRange(2, 4, 2));
		cSharpAugAltFrets.add(new FretRange(4, 1, 4));
		cSharpAugAlt = new Fingering(Chroma.C_SHARP, ChordQuality.AUG, cSharpAugAltFrets, new int[0]);
		// The Alt group follows the same pattern with its own list, giving C sharp, F and A a
		// second augmented shape each.
		fAugAlt = new Fingering(Chroma.F, ChordQuality.AUG, cSharpAugAltFrets, new int[0]);
		aAugAlt = new Fingering(Chroma.A, ChordQuality.AUG, cSharpAugAltFrets, new int[0]);

		ArrayList<FretRange> cSharpDimFrets = new ArrayList<>(4);
		cSharpDimFrets.add(new FretRange(1, 3, 1));
		cSharpDimFrets.add(new FretRange(4, 1, 4));
		cSharpDim = new Fingering(Chroma.C_SHARP, ChordQuality.DIM, cSharpDimFrets, new int[0]);

		ArrayList<FretRange> cSharpDom7Frets = new ArrayList<>(4);
		cSharpDom7Frets.add(new FretRange(1, 2, 1, 4, 1));
		cSharpDom7Frets.add(new FretRange(2, 1, 2));
		cSharpDom7 = new Fingering(Chroma.C_SHARP, ChordQuality.DOM7, cSharpDom7Frets, new int[0]);

		ArrayList<FretRange> cSharpMin7Frets = new ArrayList<>(4);
		cSharpMin7Frets.add(new FretRange(1, 4, 1));
		cSharpMin7Frets.add(new FretRange(2, 3, 1));
		cSharpMin7Frets.add(new FretRange(3, 1, 2));
		cSharpMin7 = new Fingering(Chroma.C_SHARP, ChordQuality.MIN7, cSharpMin7Frets, new int[0]);

		ArrayList<FretRange> cSharpMaj7Frets = new ArrayList<>(4);
		cSharpMaj7Frets.add(new FretRange(1, 2, 1, 4, 1));
		cSharpMaj7Frets.add(new FretRange(3, 1, 3));
		cSharpMaj7 = new Fingering(Chroma.C_SHARP, ChordQuality.MAJ7, cSharpMaj7Frets, new int[0]);

		ArrayList<FretRange> cSharpMaj6Frets = new ArrayList<>(4);
		cSharpMaj6Frets.add(new FretRange(1, 1, 1, 4, 1));
		cSharpMaj6 = new Fingering(Chroma.C_SHARP, ChordQuality.MAJ6, cSharpMaj6Frets, new int[0]);

		ArrayList<FretRange> cSharpMin6Frets = new ArrayList<>(4);
		cSharpMin6Frets.add(new FretRange(1, 4, 1));
		cSharpMin6Frets.add(new FretRange(2, 3, 1));
		cSharpMin6Frets.add(new FretRange(3, 1, 1));
		cSharpMin6 = new Fingering(Chroma.C_SHARP, ChordQuality.MIN6, cSharpMin6Frets, new int[0]);

		ArrayList<FretRange> cSharpAdd9Frets = new ArrayList<>(4);
		cSharpAdd9Frets.add(new FretRange(1, 2, 1, 4, 1));
		cSharpAdd9Frets.add(new FretRange(3, 3, 3));
		cSharpAdd9Frets.add(new FretRange(4, 1, 4));
		cSharpAdd9 = new Fingering(Chroma.C_SHARP, ChordQuality.ADD9, cSharpAdd9Frets, new int[0]);

		ArrayList<FretRange> cSharpMin9Frets = new ArrayList<>(4);
		cSharpMin9Frets.add(new FretRange(1, 4, 1));
		cSharpMin9Frets.add(new FretRange(3, 3, 3));
		cSharpMin9Frets.add(new FretRange(4, 1, 4));
		cSharpMin9 = new Fingering(Chroma.C_SHARP, ChordQuality.MIN9, cSharpMin9Frets, new int[0]);

		ArrayList<FretRange> cSharpMin9AltFrets = new ArrayList<>(4);
		cSharpMin9AltFrets.add(new FretRange(1, 3, 3));
		cSharpMin9AltFrets.add(new FretRange(2, 4, 4));
		cSharpMin9AltFrets.add(new FretRange(3, 1, 4));
		// cSharpMin9Alt uses three three-argument ranges, while cSharpMin9 also uses three. The
		// two lists hold different numbers, and neither list is reused elsewhere.
		cSharpMin9Alt = new Fingering(Chroma.C_SHARP, ChordQuality.MIN9, cSharpMin9AltFrets, new int[0]);

		ArrayList<FretRange> cSharpDom9Frets = new ArrayList<>(4);
		cSharpDom9Frets.add(new FretRange(1, 2, 1, 4, 1));
		cSharpDom9Frets.add(new FretRange(2, 1, 2));
		cSharpDom9Frets.add(new FretRange(3, 3, 3));
		cSharpDom9 = new Fingering(Chroma.C_SHARP, ChordQuality.DOM9, cSharpDom9Frets, new int[0]);

		ArrayList<FretRange> cSharpSus2Frets = new ArrayList<>(4);
		cSharpSus2Frets.add(new FretRange(1, 4, 1));
		cSharpSus2Frets.add(new FretRange(3, 3, 3));
		cSharpSus2Frets.add(new FretRange(4, 1, 4, 2, 4));
		cSharpSus2 = new Fingering(Chroma.C_SHARP, ChordQuality.SUS2, cSharpSus2Frets, new int[0]);

		ArrayList<FretRange> cSharpSus4Frets = new ArrayList<>(4);
		cSharpSus4Frets.add(new FretRange(1, 4, 1, 3, 1));
		cSharpSus4Frets.add(new FretRange(2, 2, 2));
		cSharpSus4Frets.add(new FretRange(4, 1, 4));
		cSharpSus4 = new Fingering(Chroma.C_SHARP, ChordQuality.SUS4, cSharpSus4Frets, new int[0]);

		ArrayList<FretRange> cSharpDom11Frets = new ArrayList<>(4);
		cSharpDom11Frets.add(new FretRange(1, 3, 1, 4, 1));
		cSharpDom11Frets.add(new FretRange(2, 1, 2, 2, 2));
		cSharpDom11 = new Fingering(Chroma.C_SHARP, ChordQuality.DOM11, cSharpDom11Frets, new int[0]);

		ArrayList<FretRange> cSharpMin7b5Frets = new ArrayList<>(4);
		cSharpMin7b5Frets.add(new FretRange(1, 3, 1));
		cSharpMin7b5Frets.add(new FretRange(3, 1, 2));
		cSharpMin7b5 = new Fingering(Chroma.C_SHARP, ChordQuality.MIN7B5, cSharpMin7b5Frets, new int[0]);

		ArrayList<FretRange> dMajFrets = new ArrayList<>(4);
		dMajFrets.add(new FretRange(1, 4, 2));
		dMajFrets.add(new FretRange(2, 3, 2));
		dMajFrets.add(new FretRange(3, 2, 2));
		dMaj = new Fingering(Chroma.D, ChordQuality.MAJ, dMajFrets, new int[0]);

		ArrayList<FretRange> dMinFrets = new ArrayList<>(4);
		dMinFrets.add(new FretRange(1, 2, 1));
		dMinFrets.add(new FretRange(2, 4, 2));
		dMinFrets.add(new FretRange(3, 3, 2));
		dMin = new Fingering(Chroma.D, ChordQuality.MIN, dMinFrets, new int[0]);

		ArrayList<FretRange> dAugFrets = new ArrayList<>(4);
		dAugFrets.add(new FretRange(1, 1, 1));
		dAugFrets.add(new FretRange(2, 3, 2));
		dAugFrets.add(new FretRange(3, 2, 2));
		dAugFrets.add(new FretRange(4, 4, 3));
		dAug = new Fingering(Chroma.D, ChordQuality.AUG, dAugFrets, new int[0]);
		// Counting C as 0, D, F sharp and A sharp are 2, 6 and 10, four semitones apart. So
		// dAugFrets serves all three roots in the same way as the lists for the C and C sharp
		// augmented groups.
		fSharpAug = new Fingering(Chroma.F_SHARP, ChordQuality.AUG, dAugFrets, new int[0]);
		aSharpAug = new Fingering(Chroma.A_SHARP, ChordQuality.AUG, dAugFrets, new int[0]);

		ArrayList<FretRange> dDimFrets = new ArrayList<>(4);
		dDimFrets.add(new FretRange(1, 4, 1));
		dDimFrets.add(new FretRange(2, 2, 1));
		dDimFrets.add(new FretRange(3, 3, 2));
		// dDim is the other entry with a non-empty int array, here holding 1, where bDim holds 4.
		dDim = new Fingering(Chroma.D, ChordQuality.DIM, dDimFrets, new int[]{1});

		ArrayList<FretRange> dMin7Frets = new ArrayList<>(4);
		dMin7Frets.add(new FretRange(1, 2, 1));
		dMin7Frets.add(new FretRange(2, 4, 2));
		dMin7Frets.add(new FretRange(3, 3, 2));
		dMin7Frets.add(new FretRange(4, 1, 3));
		dMin7 = new Fingering(Chroma.D, ChordQuality.MIN7, dMin7Frets, new int[0]);

		ArrayList<FretRange> dMin7b5Frets = new ArrayList<>(4);
		dMin7b5Frets.add(new FretRange(1, 2, 1, 4, 1));
		dMin7b5Frets.add(new FretRange(2, 3, 2));
		dMin7b5Frets.add(new FretRange(3, 1, 3));
		dMin7b5 = new Fingering(Chroma.D, ChordQuality.MIN7B5, dMin7b5Frets, new int[0]);

		ArrayList<FretRange> dMin9Frets = new ArrayList<>(4);
		dMin9Frets.add(new FretRange(1, 2, 1));
		dMin9Frets.add(new FretRange(2, 3, 4));
		dMin9Frets.add(new FretRange(3, 4, 5));
		dMin9Frets.add(new FretRange(4, 1, 5));
		// dMin9 builds four ranges in its own list, and that list is not reused by any other
		// field.
		dMin9 = new Fingering(Chroma.D, ChordQuality.MIN9, dMin9Frets, new int[0]);

		// Some entries are built with Fingering.parse instead of a list of FretRange
		// objects. The pattern string is read only by parse, so a mistake in it shows up
		// only when this block runs.
		dSharpMaj = Fingering.parse(Chroma.D_SHARP, ChordQuality.MAJ, new int[0], "3331-2341");

		ArrayList<FretRange> dSharpDom9Frets = new ArrayList<>(4);
		dSharpDom9Frets.add(new FretRange(1, 2, 1));
		dSharpDom9Frets.add(new FretRange(2, 3, 3));
		dSharpDom9Frets.add(new FretRange(4, 1, 4));
		dSharpDom9 = new Fingering(Chroma.D_SHARP, ChordQuality.DOM9, dSharpDom9Frets, new int[0]);

		ArrayList<FretRange> dSharpDimFrets = new ArrayList<>(4);
		dSharpDimFrets.add(new FretRange(1, 4, 2));
		dSharpDimFrets.add(new FretRange(2, 2, 2));
		dSharpDimFrets.add(new FretRange(3, 3, 3));
		dSharpDim = new Fingering(Chroma.D_SHARP, ChordQuality.DIM, dSharpDimFrets, new int[0]);

		ArrayList<FretRange> eMajFrets = new ArrayList<>(4);
		eMajFrets.add(new FretRange(1, 4, 1));
		eMajFrets.add(new FretRange(2, 1, 2));
		eMajFrets.add(new FretRange(4, 3, 4));
		eMaj = new Fingering(Chroma.E, ChordQuality.MAJ, eMajFrets, new int[0]);

		ArrayList<FretRange> eMinFrets = new ArrayList<>(4);
		eMinFrets.add(new FretRange(1, 1, 2));
		eMinFrets.add(new FretRange(2, 2, 3));
		eMinFrets.add(new FretRange(3, 3, 4));
		eMin = new Fingering(Chroma.E, ChordQuality.MIN, eMinFrets, new int[0]);

		ArrayList<FretRange> eMaj7Frets = new ArrayList<>(4);
		eMaj7Frets.add(new FretRange(1, 4, 1));
		eMaj7Frets.add(new FretRange(2, 1, 2));
		eMaj7Frets.add(new FretRange(3, 3, 3));
		eMaj7 = new Fingering(Chroma.E, ChordQuality.MAJ7, eMaj7Frets, new int[0]);

		ArrayList<FretRange> eDom7Frets = new ArrayList<>(4);
		eDom7Frets.add(new FretRange(1, 4, 1));
		eDom7Frets.add(new FretRange(2, 3, 2));
		eDom7Frets.add(new FretRange(3, 1, 2));
		eDom7 = new Fingering(Chroma.E, ChordQuality.DOM7, eDom7Frets, new int[0]);

		ArrayList<FretRange> eDom9Frets = new ArrayList<>(4);
		eDom9Frets.add(new FretRange(1, 4, 1));
		eDom9Frets.add(new FretRange(2, 2, 2));
		eDom9Frets.add(new FretRange(3, 3, 4));
		eDom9Frets.add(new FretRange(4, 1, 5));
		// eDom9's list ends with a range whose first argument is 4, after three others, so it
		// holds four ranges in insertion order.
		eDom9 = new Fingering(Chroma.E, ChordQuality.DOM9, eDom9Frets, new int[0]);

		ArrayList<FretRange> eMin7Frets = new ArrayList<>(4);
		eMin7Frets.add(new FretRange(1, 3, 2));
		eMin7Frets.add(new FretRange(2, 1, 2));
		eMin7 = new Fingering(Chroma.E, ChordQuality.MIN7, eMin7Frets, new int[0]);

		ArrayList<FretRange> eMin7b5Frets = new ArrayList<>(4);
		eMin7b5Frets.add(new FretRange(1, 1, 1));
		eMin7b5Frets.add(new FretRange(2, 3, 2));
		eMin7b5 = new Fingering(Chroma.E, ChordQuality.MIN7B5, eMin7b5Frets, new int[0]);

		// eMaj6 and eMin6 take pattern strings instead of lists. No ArrayList is built for them,
		// so they share no list with any other entry.
		eMaj6 = Fingering.parse(Chroma.E, ChordQuality.MAJ6, new int[0], "1102-1204");
		eMin6 = Fingering.parse(Chroma.E, ChordQuality.MIN6, new int[0], "0102-0103");

		ArrayList<FretRange> fMajFrets = new ArrayList<>(4);
		fMajFrets.add(new FretRange(1, 2, 1));
		fMajFrets.add(new FretRange(2, 4, 2));
		fMaj = new Fingering(Chroma.F, ChordQuality.MAJ, fMajFrets, new int[0]);

		ArrayList<FretRange> fMinFrets = new ArrayList<>(4);
		fMinFrets.add(new FretRange(1, 4, 1));
		fMinFrets.add(new FretRange(2, 2, 1));
		fMinFrets.add(new FretRange(4, 1, 3));
		fMin = new Fingering(Chroma.F, ChordQuality.MIN, fMinFrets, new int[0]);

		ArrayList<FretRange> fMaj7Frets = new ArrayList<>(4);
		fMaj7Frets.add(new FretRange(1, 2, 1));
		fMaj7Frets.add(new FretRange(2, 4, 2));
		fMaj7Frets.add(new FretRange(3, 1, 3));
		fMaj7Frets.add(new FretRange(4, 3, 4));
		fMaj7 = new Fingering(Chroma.F, ChordQuality.MAJ7, fMaj7Frets, new int[0]);

		ArrayList<FretRange> fDom7Frets = new ArrayList<>(4);
		fDom7Frets.add(new FretRange(1, 2, 1));
		fDom7Frets.add(new FretRange(2, 4, 2));
		fDom7Frets.add(new FretRange(3, 3, 3));
		fDom7Frets.add(new FretRange(4, 1, 3));
		fDom7 = new Fingering(Chroma.F, ChordQuality.DOM7, fDom7Frets, new int[0]);

		ArrayList<FretRange> fDom9Frets = new ArrayList<>(4);
		fDom9Frets.add(new FretRange(1, 2, 1));
		fDom9Frets.add(new FretRange(3, 3, 3));
		fDom9 = new Fingering(Chroma.F, ChordQuality.DOM9, fDom9Frets, new int[0]);

		ArrayList<FretRange> fMin7Frets = new ArrayList<>(4);
		fMin7Frets.add(new FretRange(1, 2, 1, 4, 1));
		fMin7Frets.add(new FretRange(3, 3, 3));
		fMin7Frets.add(new FretRange(4, 1, 3));
		fMin7 = new Fingering(Chroma.F, ChordQuality.MIN7, fMin7Frets, new int[0]);

		// Built but not assigned to any fingering
		ArrayList<FretRange> unusedFrets = new ArrayList<>(4);
		unusedFrets.add(new FretRange(1, 3, 1));
		unusedFrets.add(new FretRange(2, 4, 2));

		ArrayList<FretRange> fMin7b5Frets = new ArrayList<>(4);
		fMin7b5Frets.add(new FretRange(1, 2, 1, 4, 1));
		fMin7b5Frets.add(new FretRange(2, 1, 2));
		fMin7b5Frets.add(new FretRange(3, 3, 3));
		fMin7b5 = new Fingering(Chroma.F, ChordQuality.MIN7B5, fMin7b5Frets, new int[0]);

		// fMin6's pattern has three dash-separated groups, where most patterns have two. parse
		// must accept both shapes, since any failure in a call here stops class initialization.
		fMin6 = Fingering.parse(Chroma.F, ChordQuality.MIN6, new int[0], "1213-0203-B12141");
		// fMaj6 uses the two-group form and, like every parse call in this block, passes an empty
		// int array.
		fMaj6 = Fingering.parse(Chroma.F, ChordQuality.MAJ6, new int[0], "2213-2314");

		ArrayList<FretRange> fSharpMajFrets = new ArrayList<>(4);
		fSharpMajFrets.add(new FretRange(1, 1, 1, 3, 1));
		fSharpMajFrets.add(new FretRange(2, 2, 2));
		fSharpMajFrets.add(new FretRange(3, 4, 3));
		fSharpMaj = new Fingering(Chroma.F_SHARP, ChordQuality.MAJ, fSharpMajFrets, new int[0]);

		ArrayList<FretRange> fSharpDom9Frets = new ArrayList<>(4);
		fSharpDom9Frets.add(new FretRange(1, 1, 1, 4, 1));
		fSharpDom9Frets.add(new FretRange(2, 2, 2));
		fSharpDom9Frets.add(new FretRange(4, 3, 4));
		fSharpDom9 = new Fingering(Chroma.F_SHARP, ChordQuality.DOM9, fSharpDom9Frets, new int[0]);

		ArrayList<FretRange> fSharpDimFrets = new ArrayList<>(4);
		fSharpDimFrets.add(new FretRange(1, 4, 2));
		fSharpDimFrets.add(new FretRange(2, 2, 2));
		fSharpDim = new Fingering(Chroma.F_SHARP, ChordQuality.DIM, fSharpDimFrets, new int[0]);

		ArrayList<FretRange> fSharpMin9Frets = new ArrayList<>(4);
		fSharpMin9Frets.add(new FretRange(1, 4, 1));
		fSharpMin9Frets.add(new FretRange(2, 2, 2));
		fSharpMin9Frets.add(new FretRange(4, 3, 4));
		fSharpMin9 = new Fingering(Chroma.F_SHARP, ChordQuality.MIN9, fSharpMin9Frets, new int[0]);

		ArrayList<FretRange> gMajFrets = new ArrayList<>(4);
		gMajFrets.add(new FretRange(1, 3, 2));
		gMajFrets.add(new FretRange(2, 1, 2));
		gMajFrets.add(new FretRange(3, 2, 3));
		gMaj = new Fingering(Chroma.G, ChordQuality.MAJ, gMajFrets, new int[0]);

		ArrayList<FretRange> gMinFrets = new ArrayList<>(4);
		gMinFrets.add(new FretRange(1, 1, 1));
		gMinFrets.add(new FretRange(2, 3, 2));
		gMinFrets.add(new FretRange(3, 2, 3));
		gMin = new Fingering(Chroma.G, ChordQuality.MIN, gMinFrets, new int[0]);

		ArrayList<FretRange> gMaj7Frets = new ArrayList<>(4);
		gMaj7Frets.add(new FretRange(1, 1, 2, 3, 2));
		// gMaj7's list holds a single five-argument range. The list is still created with room for
		// 4, which only sets its starting capacity.
		gMaj7 = new Fingering(Chroma.G, ChordQuality.MAJ7, gMaj7Frets, new int[0]);

		ArrayList<FretRange> gDom7Frets = new ArrayList<>(4);
		gDom7Frets.add(new FretRange(1, 2, 1));
		gDom7Frets.add(new FretRange(2, 3, 2));
		gDom7Frets.add(new FretRange(3, 1, 2));
		gDom7 = new Fingering(Chroma.G, ChordQuality.DOM7, gDom7Frets, new int[0]);

		ArrayList<FretRange> gMin7Frets = new ArrayList<>(4);
		gMin7Frets.add(new FretRange(1, 2, 1, 1, 1));
		gMin7Frets.add(new FretRange(2, 3, 2));
		gMin7 = new Fingering(Chroma.G, ChordQuality.MIN7, gMin7Frets, new int[0]);

		ArrayList<FretRange> gDom11Frets = new ArrayList<>(4);
		gDom11Frets.add(new FretRange(1, 2, 1));
		// gDom11 is built from a list holding just one three-argument range, the shortest
		// non-empty list in the table.
		gDom11 = new Fingering(Chroma.G, ChordQuality.DOM11, gDom11Frets, new int[0]);

		ArrayList<FretRange> gDimFrets = new ArrayList<>(4);
		gDimFrets.add(new FretRange(1, 3, 1));
		gDimFrets.add(new FretRange(2, 1, 1));
		gDimFrets.add(new FretRange(4, 2, 3));
		gDim = new Fingering(Chroma.G, ChordQuality.DIM, gDimFrets, new int[0]);

		ArrayList<FretRange> gDimAltFrets = new ArrayList<>(4);
		gDimAltFrets.add(new FretRange(1, 1, 1, 3, 1));
		gDimAltFrets.add(new FretRange(3, 4, 3));
		gDimAltFrets.add(new FretRange(4, 2, 3));
		gDimAlt = new Fingering(Chroma.G, ChordQuality.DIM, gDimAltFrets, new int[0]);

		ArrayList<FretRange> gMin7b5Frets = new ArrayList<>(4);
		gMin7b5Frets.add(new FretRange(1, 3, 1, 1, 1));
		gMin7b5 = new Fingering(Chroma.G, ChordQuality.MIN7B5, gMin7b5Frets, new int[0]);

		// aSharpMin6 and aSharpSus4 also use three-group patterns, like fMin6, while aSharpAdd9
		// just below uses two.
		aSharpMin6 = Fingering.parse(Chroma.A_SHARP, ChordQuality.MIN6, new int[0], "0111-0000-B11131");
		aSharpSus4 = Fingering.parse(Chroma.A_SHARP, ChordQuality.SUS4, new int[0], "3311-2300-B11121");
		aSharpAdd9 = Fingering.parse(Chroma.A_SHARP, ChordQuality.ADD9, new int[0], "3213-3214");

		ArrayList<FretRange> dim7Frets = new ArrayList<>(4);
		dim7Frets.add(new FretRange(1, 3, 1));
		dim7Frets.add(new FretRange(2, 1, 1));
		// One list instance backs the four diminished seventh fingerings assigned here, and only
		// the Chroma argument differs between the calls.
		gDim7 = new Fingering(Chroma.G, ChordQuality.DIM7, dim7Frets, new int[0]);
		aSharpDim7 = new Fingering(Chroma.A_SHARP, ChordQuality.DIM7, dim7Frets, new int[0]);
		cSharpDim7 = new Fingering(Chroma.C_SHARP, ChordQuality.DIM7, dim7Frets, new int[0]);
		eDim7 = new Fingering(Chroma.E, ChordQuality.DIM7, dim7Frets, new int[0]);

		ArrayList<FretRange> gMin9Frets = new ArrayList<>(4);
		gMin9Frets.add(new FretRange(2, 3, 5));
		gMin9Frets.add(new FretRange(3, 2, 6));
		// gMin9's list holds two ranges, both with a first argument above 1. Its alternates hold
		// three or four ranges each.
		gMin9 = new Fingering(Chroma.G, ChordQuality.MIN9, gMin9Frets, new int[0]);

		ArrayList<FretRange> gMin9AltFrets = new ArrayList<>(4);
		gMin9AltFrets.add(new FretRange(1, 4, 3));
		gMin9AltFrets.add(new FretRange(2, 2, 3));
		gMin9AltFrets.add(new FretRange(4, 3, 5));
		gMin9Alt = new Fingering(Chroma.G, ChordQuality.MIN9, gMin9AltFrets, new int[0]);

		ArrayList<FretRange> gMin9Alt2Frets = new ArrayList<>(4);
		gMin9Alt2Frets.add(new FretRange(1, 1, 1));
		gMin9Alt2Frets.add(new FretRange(3, 3, 5));
		gMin9Alt2Frets.add(new FretRange(4, 2, 5));
		gMin9Alt2 = new Fingering(Chroma.G, ChordQuality.MIN9, gMin9Alt2Frets, new int[0]);

		ArrayList<FretRange> gMin9Alt3Frets = new ArrayList<>(4);
		gMin9Alt3Frets.add(new FretRange(1, 1, 1));
		gMin9Alt3Frets.add(new FretRange(2, 4, 2));
		gMin9Alt3Frets.add(new FretRange(3, 2, 3));
		gMin9Alt3Frets.add(new FretRange(4, 3, 5));
		// gMin9Alt3 has the longest list of the four G minor 9 shapes, with four ranges added in
		// order of their first argument.
		gMin9Alt3 = new Fingering(Chroma.G, ChordQuality.MIN9, gMin9Alt3Frets, new int[0]);

		// gMin6's pattern is a two-group string, passed to parse unchanged with the same empty int
		// array as the other parsed entries.
		gMin6 = Fingering.parse(Chroma.G, ChordQuality.MIN6, new int[0], "0201-0201");

		ArrayList<FretRange> gSus2Frets = new ArrayList<>(4);
		gSus2Frets.add(new FretRange(2, 3, 2));
		gSus2Frets.add(new FretRange(3, 2, 3));
		gSus2 = new Fingering(Chroma.G, ChordQuality.SUS2, gSus2Frets, new int[0]);

		ArrayList<FretRange> gSharpMajFrets = new ArrayList<>(4);
		gSharpMajFrets.add(new FretRange(1, 4, 1));
		gSharpMajFrets.add(new FretRange(2, 3, 3));
		gSharpMajFrets.add(new FretRange(3, 1, 3));
		gSharpMajFrets.add(new FretRange(4, 2, 4));
		gSharpMaj = new Fingering(Chroma.G_SHARP, ChordQuality.MAJ, gSharpMajFrets, new int[0]);

		ArrayList<FretRange> gSharpMaj7Frets = new ArrayList<>(4);
		gSharpMaj7Frets.add(new FretRange(1, 4, 1));
		gSharpMaj7Frets.add(new FretRange(3, 1, 3, 3, 3));
		gSharpMaj7 = new Fingering(Chroma.G_SHARP, ChordQuality.MAJ7, gSharpMaj7Frets, new int[0]);

		ArrayList<FretRange> gSharpMaj7AltFrets = new ArrayList<>(4);
		gSharpMaj7AltFrets.add(new FretRange(1, 3, 3));
		gSharpMaj7AltFrets.add(new FretRange(2, 1, 3));
		gSharpMaj7AltFrets.add(new FretRange(3, 2, 4));
		// gSharpMaj7Alt builds an independent list. It keeps the same root and quality as
		// gSharpMaj7 but uses three three-argument ranges instead of one three-argument and one
		// five-argument range.
		gSharpMaj7Alt = new Fingering(Chroma.G_SHARP, ChordQuality.MAJ7, gSharpMaj7AltFrets, new int[0]);

		ArrayList<FretRange> gSharpDom11Frets = new ArrayList<>(4);
		gSharpDom11Frets.add(new FretRange(1, 1, 1, 4, 1));
		gSharpDom11Frets.add(new FretRange(2, 2, 2));
		gSharpDom11 = new Fingering(Chroma.G_SHARP, ChordQuality.DOM11, gSharpDom11Frets, new int[0]);

		ArrayList<FretRange> gSharpMin7b5Frets = new ArrayList<>(4);
		gSharpMin7b5Frets.add(new FretRange(1, 4, 1));
		gSharpMin7b5Frets.add(new FretRange(2, 3, 2, 1, 2));
		gSharpMin7b5 = new Fingering(Chroma.G_SHARP, ChordQuality.MIN7B5, gSharpMin7b5Frets, new int[0]);

		ArrayList<FretRange> gSharpDom9Frets = new ArrayList<>(4);
		gSharpDom9Frets.add(new FretRange(1, 4, 1));
		gSharpDom9Frets.add(new FretRange(2, 1, 1));
		gSharpDom9Frets.add(new FretRange(3, 2, 2));
		gSharpDom9 = new Fingering(Chroma.G_SHARP, ChordQuality.DOM9, gSharpDom9Frets, new int[0]);

		// gSharpMin7 is parsed from the same pattern string, with the same empty int array, as
		// bMaj6 near the end of the block. Editing one string leaves the other unchanged.
		gSharpMin7 = Fingering.parse(Chroma.G_SHARP, ChordQuality.MIN7, new int[0], "1322-1423");
		// gSharpMin6 uses the three-group pattern form, as fMin6 and aSharpMin6 do.
		gSharpMin6 = Fingering.parse(Chroma.G_SHARP, ChordQuality.MIN6, new int[0], "1312-0302-B12141");

		ArrayList<FretRange> gSharpSus2Frets = new ArrayList<>(4);
		gSharpSus2Frets.add(new FretRange(1, 1, 1, 4, 1));
		gSharpSus2Frets.add(new FretRange(3, 3, 3));
		gSharpSus2Frets.add(new FretRange(4, 2, 4));
		gSharpSus2 = new Fingering(Chroma.G_SHARP, ChordQuality.SUS2, gSharpSus2Frets, new int[0]);

		ArrayList<FretRange> dim7AltFrets = new ArrayList<>(4);
		dim7AltFrets.add(new FretRange(1, 4, 1));
		dim7AltFrets.add(new FretRange(2, 2, 1));
		dim7AltFrets.add(new FretRange(3, 3, 2));
		dim7AltFrets.add(new FretRange(4, 1, 2));
		// dim7AltFrets is a separate list from dim7Frets, so the two diminished seventh groups can
		// be edited independently of each other.
		gSharpDim7 = new Fingering(Chroma.G_SHARP, ChordQuality.DIM7, dim7AltFrets, new int[0]);
		bDim7 = new Fingering(Chroma.B, ChordQuality.DIM7, dim7AltFrets, new int[0]);
		dDim7 = new Fingering(Chroma.D, ChordQuality.DIM7, dim7AltFrets, new int[0]);
		fDim7 = new Fingering(Chroma.F, ChordQuality.DIM7, dim7AltFrets, new int[0]);

		ArrayList<FretRange> aMajFrets = new ArrayList<>(4);
		aMajFrets.add(new FretRange(1, 3, 1));
		aMajFrets.add(new FretRange(2, 4, 2));
		aMaj = new Fingering(Chroma.A, ChordQuality.MAJ, aMajFrets, new int[0]);

		ArrayList<FretRange> aMinFrets = new ArrayList<>(4);
		aMinFrets.add(new FretRange(2, 4, 2));
		aMin = new Fingering(Chroma.A, ChordQuality.MIN, aMinFrets, new int[0]);

		ArrayList<FretRange> aMaj7Frets = new ArrayList<>(4);
		aMaj7Frets.add(new FretRange(1, 4, 1));
		aMaj7Frets.add(new FretRange(2, 3, 1));
		aMaj7 = new Fingering(Chroma.A, ChordQuality.MAJ7, aMaj7Frets, new int[0]);

		ArrayList<FretRange> aDom7Frets = new ArrayList<>(4);
		aDom7Frets.add(new FretRange(1, 3, 1));
		aDom7 = new Fingering(Chroma.A, ChordQuality.DOM7, aDom7Frets, new int[0]);

		ArrayList<FretRange> aDom9Frets = new ArrayList<>(4);
		aDom9Frets.add(new FretRange(1, 3, 1));
		aDom9Frets.add(new FretRange(2, 4, 2));
		aDom9Frets.add(new FretRange(3, 1, 2));
		aDom9Frets.add(new FretRange(4, 2, 3));
		aDom9 = new Fingering(Chroma.A, ChordQuality.DOM9, aDom9Frets, new int[0]);

		ArrayList<FretRange> aDom9AltFrets = new ArrayList<>(4);
		aDom9AltFrets.add(new FretRange(1, 3, 1));
		aDom9AltFrets.add(new FretRange(3, 2, 3));
		aDom9AltFrets.add(new FretRange(4, 4, 4));
		// aDom9Alt starts with the same numbers (1, 3, 1) as aDom9 but gets a new FretRange object
		// and its own list of three ranges.
		aDom9Alt = new Fingering(Chroma.A, ChordQuality.DOM9, aDom9AltFrets, new int[0]);

		ArrayList<FretRange> aMin9Frets = new ArrayList<>(4);
		aMin9Frets.add(new FretRange(1, 4, 2));
		aMin9Frets.add(new FretRange(2, 1, 2));
		aMin9Frets.add(new FretRange(3, 2, 3));
		aMin9 = new Fingering(Chroma.A, ChordQuality.MIN9, aMin9Frets, new int[0]);

		ArrayList<FretRange> aSus4Frets = new ArrayList<>(4);
		aSus4Frets.add(new FretRange(2, 4, 2));
		aSus4Frets.add(new FretRange(3, 3, 2));
		aSus4 = new Fingering(Chroma.A, ChordQuality.SUS4, aSus4Frets, new int[0]);

		// aAdd9 uses a two-group pattern, and it is the only A entry built with parse rather than
		// a list.
		aAdd9 = Fingering.parse(Chroma.A, ChordQuality.ADD9, new int[0], "2102-2103");

		ArrayList<FretRange> aSharpMin7Frets = new ArrayList<>(4);
		aSharpMin7Frets.add(new FretRange(1, 1, 1, 4, 1));
		aSharpMin7 = new Fingering(Chroma.A_SHARP, ChordQuality.MIN7, aSharpMin7Frets, new int[0]);

		ArrayList<FretRange> aSharpMin9Frets = new ArrayList<>(4);
		aSharpMin9Frets.add(new FretRange(1, 2, 1, 3, 1));
		aSharpMin9Frets.add(new FretRange(3, 4, 3));
		aSharpMin9Frets.add(new FretRange(4, 1, 3));
		aSharpMin9 = new Fingering(Chroma.A_SHARP, ChordQuality.MIN9, aSharpMin9Frets, new int[0]);

		ArrayList<FretRange> aSharpMin9AltFrets = new ArrayList<>(4);
		aSharpMin9AltFrets.add(new FretRange(1, 3, 1));
		aSharpMin9AltFrets.add(new FretRange(2, 4, 3));
		aSharpMin9AltFrets.add(new FretRange(3, 1, 3));
		aSharpMin9AltFrets.add(new FretRange(4, 2, 4));
		// aSharpMin9Alt builds four ranges in its own list, one more than aSharpMin9, and both
		// keep the same root and quality.
		aSharpMin9Alt = new Fingering(Chroma.A_SHARP, ChordQuality.MIN9, aSharpMin9AltFrets, new int[0]);

		ArrayList<FretRange> aSharpMajFrets = new ArrayList<>(4);
		aSharpMajFrets.add(new FretRange(1, 1, 1, 2, 1));
		aSharpMajFrets.add(new FretRange(2, 3, 2));
		aSharpMajFrets.add(new FretRange(3, 4, 3));
		aSharpMaj = new Fingering(Chroma.A_SHARP, ChordQuality.MAJ, aSharpMajFrets, new int[0]);

		ArrayList<FretRange> aSharpMinFrets = new ArrayList<>(4);
		aSharpMinFrets.add(new FretRange(1, 1, 1, 3, 1));
		aSharpMinFrets.add(new FretRange(3, 4, 3));
		aSharpMin = new Fingering(Chroma.A_SHARP, ChordQuality.MIN, aSharpMinFrets, new int[0]);

		ArrayList<FretRange> aSharpMaj7Frets = new ArrayList<>(4);
		aSharpMaj7Frets.add(new FretRange(1, 1, 1, 2, 1));
		aSharpMaj7Frets.add(new FretRange(3, 4, 2));
		aSharpMaj7Frets.add(new FretRange(4, 3, 2));
		aSharpMaj7 = new Fingering(Chroma.A_SHARP, ChordQuality.MAJ7, aSharpMaj7Frets, new int[0]);

		ArrayList<FretRange> aSharpMaj7AltFrets = new ArrayList<>(4);
		aSharpMaj7AltFrets.add(new FretRange(1, 2, 1));
		aSharpMaj7AltFrets.add(new FretRange(2, 3, 2));
		aSharpMaj7AltFrets.add(new FretRange(3, 4, 3));
		aSharpMaj7Alt = new Fingering(Chroma.A_SHARP, ChordQuality.MAJ7, aSharpMaj7AltFrets, new int[0]);

		ArrayList<FretRange> aSharpDom7Frets = new ArrayList<>(4);
		aSharpDom7Frets.add(new FretRange(1, 1, 1, 4, 1));
		aSharpDom7Frets.add(new FretRange(2, 3, 2));
		aSharpDom7 = new Fingering(Chroma.A_SHARP, ChordQuality.DOM7, aSharpDom7Frets, new int[0]);

		ArrayList<FretRange> aSharpMin7b5Frets = new ArrayList<>(4);
		aSharpMin7b5Frets.add(new FretRange(1, 4, 1));
		aSharpMin7b5Frets.add(new FretRange(2, 3, 1));
		aSharpMin7b5Frets.add(new FretRange(3, 1, 1));
		aSharpMin7b5 = new Fingering(Chroma.A_SHARP, ChordQuality.MIN7B5, aSharpMin7b5Frets, new int[0]);

		// B6 holds B, D sharp, F sharp and G sharp, the same four notes as G sharp minor 7. That
		// is why this entry passes the same pattern as gSharpMin7, with only the root and quality
		// changed.
		bMaj6 = Fingering.parse(Chroma.B, ChordQuality.MAJ6, new int[0], "1322-1423");

		ArrayList<FretRange> bMaj7Frets = new ArrayList<>(4);
		bMaj7Frets.add(new FretRange(1, 1, 1));
		bMaj7Frets.add(new FretRange(2, 2, 2));
		bMaj7Frets.add(new FretRange(3, 3, 3));
		bMaj7Frets.add(new FretRange(4, 4, 4));
		// bMaj7 adds four ranges, each repeating a single number three times, from (1, 1, 1) up to
		// (4, 4, 4), in insertion order.
		bMaj7 = new Fingering(Chroma.B, ChordQuality.MAJ7, bMaj7Frets, new int[0]);

		ArrayList<FretRange> bMin7b5Frets = new ArrayList<>(4);
		bMin7b5Frets.add(new FretRange(1, 2, 1));
		bMin7b5Frets.add(new FretRange(2, 4, 2));
		bMin7b5Frets.add(new FretRange(3, 3, 2));
		bMin7b5Frets.add(new FretRange(4, 1, 2));
		bMin7b5 = new Fingering(Chroma.B, ChordQuality.MIN7B5, bMin7b5Frets, new int[0]);

		ArrayList<FretRange> bMin6Frets = new ArrayList<>(4);
		bMin6Frets.add(new FretRange(1, 4, 1));
		bMin6Frets.add(new FretRange(3, 1, 2, 3, 2));
		// This is the last assignment in the block. Once it returns without throwing, the static
		// initializer completes and every declared field has been assigned.
		bMin6 = new Fingering(Chroma.B, ChordQuality.MIN6, bMin6Frets, new int[0]);
	}
}
