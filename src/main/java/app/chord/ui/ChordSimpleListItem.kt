/*
 * Immutable row model pairing a row's fingerings with their tuning.
 */
package app.chord.ui

import app.chords.Fingering
import app.chords.Tuning

data class ChordSimpleListItem(val chordFingerings: ArrayList<Fingering>, val tuning: Tuning)
