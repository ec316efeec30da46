package app.chords2;

import app.chords.ChordFingerings;
import app.chords.ChordKey;
import app.chords.ChordQuality;
import app.chords.Fingering;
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
            // ChordShapes objects for every root.
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MAJ),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordShapes.majorTriad1, ChordShapes.majorTriad39, ChordShapes.majorTriad118, ChordShapes.augmentedTriad60, ChordShapes.majorTriad73, ChordShapes.majorTriad108},
                            new Fingering[] {ChordShapes.majorTriad17, ChordShapes.majorTriad48, ChordShapes.minorSeventh120, ChordShapes.majorTriad69, ChordShapes.majorTriad95}
                    )

            );
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MIN),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordShapes.minorTriad2, ChordShapes.minorTriad40, ChordShapes.minorTriad52, ChordShapes.diminishedTriad61, ChordShapes.diminishedTriad74, ChordShapes.majorTriad109},
                            new Fingering[] {ChordShapes.minorTriad18, ChordShapes.minorSeventh121}
                    )
            );
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.DOM7),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordShapes.dominantSeventh8, ChordShapes.majorSeventh54, ChordShapes.dominantSeventh76, ChordShapes.majorTriad111},
                            new Fingering[] {ChordShapes.dominantSeventh26, ChordShapes.dominantSeventh63, ChordShapes.minorSeventh124}
                    )
            );
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MIN7),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordShapes.minorSeventh27, ChordShapes.minorSixth56, ChordShapes.minorSeventh77, ChordShapes.minorSeventh12},
                            new Fingering[] {ChordShapes.dominantNinth101, ChordShapes.minorSeventh117, ChordShapes.minorSeventh45, ChordShapes.minorSeventh65}
                    )
            );
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MAJ7),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordShapes.majorSeventh9, ChordShapes.dominantSeventh53, ChordShapes.majorSeventh75, ChordShapes.minorTriad97, ChordShapes.majorSeventh110, ChordShapes.minorSeventh123},
                            new Fingering[] {ChordShapes.majorSeventh28, ChordShapes.majorSeventh62, ChordShapes.majorSeventh96, ChordShapes.minorSeventh122, ChordShapes.dominantNinth127}
                    )
            );
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MIN7B5),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordShapes.minorSeventh125, ChordShapes.halfDiminishedSeventh81, ChordShapes.addNinth57, ChordShapes.halfDiminishedSeventh38},
                            new Fingering[] {ChordShapes.dominantNinth128, ChordShapes.minorTriad99, ChordShapes.halfDiminishedSeventh66, ChordShapes.halfDiminishedSeventh46}
                    )
            );
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.DIM7),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordShapes.diminishedSeventh85, ChordShapes.diminishedSeventh86, ChordShapes.diminishedSeventh87, ChordShapes.diminishedSeventh88},
                            new Fingering[] {ChordShapes.minorTriad104, ChordShapes.minorTriad105, ChordShapes.minorTriad106, ChordShapes.minorTriad107}
                    )
            );

            chordLibrary.put(new ChordKey(rootNote, ChordQuality.DOM9),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordShapes.dominantNinth14, ChordShapes.augmentedTriad49, ChordShapes.augmentedTriad64, ChordShapes.minorTriad100, ChordShapes.minorTriad113},
                            new Fingering[] {ChordShapes.dominantNinth34, ChordShapes.majorSixth55, ChordShapes.majorSixth70, ChordShapes.majorTriad112}
                    )
            );
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MAJ6),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordShapes.majorSixth11, ChordShapes.majorTriad58},
                            new Fingering[] {ChordShapes.majorSixth29, ChordShapes.majorSixth68, ChordShapes.dominantNinth126}
                    )
            );
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MIN6),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordShapes.minorSixth30, ChordShapes.minorTriad59, ChordShapes.addNinth93, ChordShapes.suspendedFourth82},
                            new Fingering[] {ChordShapes.dominantNinth129, ChordShapes.suspendedFourth67, ChordShapes.dominantNinth102}
                    )
            );

            chordLibrary.put(new ChordKey(rootNote, ChordQuality.MIN9),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordShapes.minorNinth32, ChordShapes.minorNinth33, ChordShapes.minorNinth72, ChordShapes.majorTriad89, ChordShapes.majorTriad90, ChordShapes.majorTriad91, ChordShapes.majorTriad114},
                            new Fingering[] {ChordShapes.minorNinth47, ChordShapes.majorTriad92, ChordShapes.minorSeventh118, ChordShapes.minorSeventh119}
                    )
            );
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.DOM11),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordShapes.dominantEleventh10, ChordShapes.augmentedTriad78},
                            new Fingering[] {ChordShapes.diminishedSeventh37, ChordShapes.majorTriad98}
                    )
            );

            chordLibrary.put(new ChordKey(rootNote, ChordQuality.SUS2),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordShapes.suspendedSecond15, ChordShapes.majorTriad94},
                            new Fingering[] {ChordShapes.suspendedSecond35, ChordShapes.majorSeventh103}
                    )
            );
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.SUS4),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordShapes.suspendedFourth16, ChordShapes.majorTriad115},
                            new Fingering[] {ChordShapes.suspendedFourth36, ChordShapes.suspendedFourth83}
                    )
            );
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.DIM),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordShapes.diminishedTriad25, ChordShapes.diminishedTriad50, ChordShapes.minorSeventh71, ChordShapes.minorTriad79},
                            new Fingering[] {ChordShapes.diminishedTriad6, ChordShapes.diminishedTriad7, ChordShapes.diminishedTriad44, ChordShapes.minorSeventh80}
                    )
            );
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.AUG),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordShapes.augmentedTriad19, ChordShapes.augmentedTriad20, ChordShapes.augmentedTriad21, ChordShapes.augmentedTriad3, ChordShapes.augmentedTriad4, ChordShapes.augmentedTriad5},
                            new Fingering[] {ChordShapes.augmentedTriad41, ChordShapes.augmentedTriad42, ChordShapes.augmentedTriad43, ChordShapes.augmentedTriad22, ChordShapes.augmentedTriad23, ChordShapes.augmentedTriad24}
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


            chordLibrary.put(new ChordKey(rootNote, ChordQuality.DOM7B5),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {},
                            new Fingering[] {}
                    )
            );

            chordLibrary.put(new ChordKey(rootNote, ChordQuality.ADD9),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {ChordShapes.addNinth13, ChordShapes.majorTriad116},
                            new Fingering[] {ChordShapes.addNinth31, ChordShapes.addNinth84}
                    )
            );
            chordLibrary.put(new ChordKey(rootNote, ChordQuality.ADDB9),
                    ChordFingerings.buildFingerings(
                            rootNote,
                            new Fingering[] {},
                            new Fingering[] {}
                    )
            );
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
