/*
 * Builds a lookup table, once during class initialization, from each pair of root note and chord
 * quality to the value that ChordFingerings.buildFingerings returns. For every root in
 * ChordFingerings.rootNotes, the static block makes one put per quality and passes the root
 * together with two Fingering arrays made of ChordTable fields; how the two arrays are combined is
 * decided inside buildFingerings. The JVM runs the block once, and it finishes before any other
 * thread can read the class's statics, so a reader that touches chordLibrary sees every entry. The
 * shown code puts entries only in this block. Many qualities are registered with two empty arrays.
 */
package app.chords;

import app.chords.tuning.Chroma;

import java.util.HashMap;

/**
 * The class is abstract, so it is not instantiated directly; all chord data lives in the static
 * map, which is filled once when the class is first initialized.
 */
public abstract class ChordLibrary {

    /**
     * Must stay declared above the static block, because static initializers run in textual order
     * and the block fills this map. The map is raw, so get returns Object and callers cast to
     * whatever buildFingerings returns. The final modifier fixes only the reference; any later put
     * with an equal key still replaces an entry. HashMap iteration order is unrelated to the order
     * of the puts below.
     */
    public final static HashMap chordLibrary = new HashMap();

    static {
        // One entry per root note and chord quality, with 32 qualities per root, so twelve
        // distinct roots would give 384 entries. If buildFingerings throws for any root, class
        // initialization fails with ExceptionInInitializerError, and later uses of the class raise
        // NoClassDefFoundError.
        for (Chroma rootNote : ChordFingerings.rootNotes) {
            // Keys are fresh ChordKey objects, so a lookup finds an entry only when ChordKey
            // equality and hashing depend on root and quality alone. Each quality is put once per
            // root; a second put with the same key would silently replace the first. The two
            // arrays are passed in this fixed order, and their elements are the same shared
            // ChordTable objects for every root.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MAJ),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordTable.cMaj, ChordTable.dMaj, ChordTable.eMaj, ChordTable.fMaj, ChordTable.gMaj, ChordTable.aMaj},
                            new Fingering[] {ChordTable.cSharpMaj, ChordTable.dSharpMaj, ChordTable.aSharpMaj, ChordTable.fSharpMaj, ChordTable.gSharpMaj}
                    )

            );
            // Minor passes six fingerings in the first array and two in the second. The first
            // array lists the same six natural roots in the same order as the major entry above.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MIN),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordTable.cMin, ChordTable.dMin, ChordTable.eMin, ChordTable.fMin, ChordTable.gMin, ChordTable.aMin},
                            new Fingering[] {ChordTable.cSharpMin, ChordTable.aSharpMin}
                    )
            );
            // A ChordTable field's name does not decide which array it goes into. That choice is
            // fixed here for each quality, and fDom7 is passed in the second array with the
            // sharp-named fields, giving four and three.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.DOM7),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordTable.cDom7, ChordTable.eDom7, ChordTable.gDom7, ChordTable.aDom7},
                            new Fingering[] {ChordTable.cSharpDom7, ChordTable.fDom7, ChordTable.aSharpDom7}
                    )
            );
            // The split is four and four, with dMin7 and fMin7 in the second array and cSharpMin7
            // opening the first. Moving a field between arrays changes what buildFingerings
            // receives for every root, not just one.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MIN7),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordTable.cSharpMin7, ChordTable.eMin7, ChordTable.gMin7, ChordTable.aMin7},
                            new Fingering[] {ChordTable.gSharpMin7, ChordTable.aSharpMin7, ChordTable.dMin7, ChordTable.fMin7}
                    )
            );
            // Both gSharpMaj7 and gSharpMaj7Alt are passed, one in each array, and so are
            // aSharpMaj7 and aSharpMaj7Alt. Each one is a separate ChordTable field, so all four
            // reach buildFingerings, for six and five in total.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MAJ7),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordTable.cMaj7, ChordTable.eMaj7, ChordTable.gMaj7, ChordTable.gSharpMaj7Alt, ChordTable.aMaj7, ChordTable.aSharpMaj7Alt},
                            new Fingering[] {ChordTable.cSharpMaj7, ChordTable.fMaj7, ChordTable.gSharpMaj7, ChordTable.aSharpMaj7, ChordTable.bMaj7}
                    )
            );
            // Both arrays here run from higher to lower root names, unlike most entries above.
            // buildFingerings receives the elements in exactly the order written.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MIN7B5),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordTable.aSharpMin7b5, ChordTable.gMin7b5, ChordTable.eMin7b5, ChordTable.cSharpMin7b5},
                            new Fingering[] {ChordTable.bMin7b5, ChordTable.gSharpMin7b5, ChordTable.fMin7b5, ChordTable.dMin7b5}
                    )
            );
            // Eight diminished-seventh fingerings per root, split four and four, with gDim7 in the
            // first array and gSharpDim7 in the second.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.DIM7),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordTable.gDim7, ChordTable.aSharpDim7, ChordTable.cSharpDim7, ChordTable.eDim7},
                            new Fingering[] {ChordTable.gSharpDim7, ChordTable.bDim7, ChordTable.dDim7, ChordTable.fDim7}
                    )
            );

            // aDom9Alt goes into the first array and aDom9 into the second, so the two A
            // fingerings arrive in different arguments. The split is five and four.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.DOM9),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordTable.cDom9, ChordTable.dSharpDom9, ChordTable.fDom9, ChordTable.gSharpDom9, ChordTable.aDom9Alt},
                            new Fingering[] {ChordTable.cSharpDom9, ChordTable.eDom9, ChordTable.fSharpDom9, ChordTable.aDom9}
                    )
            );
            // Two and three gives five fingerings. Among the entries that have input, only DOM11,
            // SUS2, SUS4 and ADD9 pass fewer.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MAJ6),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordTable.cMaj6, ChordTable.eMaj6},
                            new Fingering[] {ChordTable.cSharpMaj6, ChordTable.fMaj6, ChordTable.bMaj6}
                    )
            );
            // Seven fingerings in total, split four and three.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MIN6),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordTable.cSharpMin6, ChordTable.eMin6, ChordTable.gMin6, ChordTable.aSharpMin6},
                            new Fingering[] {ChordTable.bMin6, ChordTable.fMin6, ChordTable.gSharpMin6}
                    )
            );

            // The first array here has seven elements, the longest first array in the block. Four
            // gMin9 fields are spread over both arrays (three in the first, gMin9Alt3 in the
            // second), so a change to a G fingering means checking both arrays.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MIN9),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordTable.cSharpMin9, ChordTable.cSharpMin9Alt, ChordTable.fSharpMin9, ChordTable.gMin9, ChordTable.gMin9Alt, ChordTable.gMin9Alt2, ChordTable.aMin9},
                            new Fingering[] {ChordTable.dMin9, ChordTable.gMin9Alt3, ChordTable.aSharpMin9, ChordTable.aSharpMin9Alt}
                    )
            );
            // Two and two, the same sizes as SUS2, SUS4 and ADD9 below.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.DOM11),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordTable.cDom11, ChordTable.gDom11},
                            new Fingering[] {ChordTable.cSharpDom11, ChordTable.gSharpDom11}
                    )
            );

            // Each array holds a C and a G field: the plain-named pair first, then the sharp-named
            // pair.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.SUS2),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordTable.cSus2, ChordTable.gSus2},
                            new Fingering[] {ChordTable.cSharpSus2, ChordTable.gSharpSus2}
                    )
            );
            // Follows the same pattern as SUS2, but with A in place of G.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.SUS4),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordTable.cSus4, ChordTable.aSus4},
                            new Fingering[] {ChordTable.cSharpSus4, ChordTable.aSharpSus4}
                    )
            );
            // bDim and bDimAlt both sit in the second array, while gDim and gDimAlt are split
            // between the two arrays.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.DIM),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordTable.cSharpDim, ChordTable.dSharpDim, ChordTable.fSharpDim, ChordTable.gDim},
                            new Fingering[] {ChordTable.bDim, ChordTable.bDimAlt, ChordTable.dDim, ChordTable.gDimAlt}
                    )
            );
            // Six and six gives twelve fingerings, the most for any quality. cSharpAug, fAug and
            // aAug are in the first array, and their Alt fields are in the second.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.AUG),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordTable.cSharpAug, ChordTable.fAug, ChordTable.aAug, ChordTable.cAug, ChordTable.eAug, ChordTable.gSharpAug},
                            new Fingering[] {ChordTable.dAug, ChordTable.fSharpAug, ChordTable.aSharpAug, ChordTable.cSharpAugAlt, ChordTable.fAugAlt, ChordTable.aAugAlt}
                    )
            );
            // For this and every other quality given two empty arrays, the key is still present,
            // so a get returns what buildFingerings builds from empty input rather than null. A
            // lookup returns null only for a root or quality that is not put here.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.DOM7A5),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {},
                            new Fingering[] {}
                    )
            );


            // The key and the call are already in place, so adding fingerings for this quality
            // only means filling these two array literals.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.DOM7B5),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {},
                            new Fingering[] {}
                    )
            );

            // After the empty entries begin, this is the only quality with input: two and two, C
            // and A plus their sharp-named fields.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.ADD9),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordTable.cAdd9, ChordTable.aAdd9},
                            new Fingering[] {ChordTable.cSharpAdd9, ChordTable.aSharpAdd9}
                    )
            );
            // From this quality to the end of the loop, every put passes two empty arrays,
            // thirteen qualities in all.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.ADDB9),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {},
                            new Fingering[] {}
                    )
            );
            // As long as every key is distinct, the map holds one entry per key whatever order
            // these puts run in.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.ADDA9),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {},
                            new Fingering[] {}
                    )
            );

            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MAJ69),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {},
                            new Fingering[] {}
                    )
            );
            // Each empty literal builds a new zero-length array on every pass of the root loop.
            // The empty entries share no array between roots.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MAJ7B5),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {},
                            new Fingering[] {}
                    )
            );
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MAJ7A5),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {},
                            new Fingering[] {}
                    )
            );
            // Registered only for lookup completeness. A get for this quality returns whatever
            // buildFingerings makes from no fingerings, for every root alike.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MAJ9),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {},
                            new Fingering[] {}
                    )
            );
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MAJ769),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {},
                            new Fingering[] {}
                    )
            );
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MAJ11),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {},
                            new Fingering[] {}
                    )
            );
            // Like its neighbours, this entry depends on ChordKey matching on root and quality,
            // because the get side builds its own key.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MINADD9),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {},
                            new Fingering[] {}
                    )
            );
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MIN7A5),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {},
                            new Fingering[] {}
                    )
            );
            // The two seventh-chord minor-major entries both pass empty input. Filling one does
            // not affect the other, because each has its own key.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MINMAJ7),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {},
                            new Fingering[] {}
                    )
            );
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MINMAJ79),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {},
                            new Fingering[] {}
                    )
            );
            // After this last put, the seventeen qualities with input have passed 129 ChordTable
            // references per root (for example 11 for major, 12 for augmented, 4 for each
            // two-and-two entry), and the fifteen empty qualities have passed none.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MIN11),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {},
                            new Fingering[] {}
                    )
            );

        }

    }

}
