/*
 * Binds each ChordSimpleListItem to a row layout with four fixed chord slots. Only the first
 * chordsPerRow slots are filled with a name, a fingering view sized to itemWidth by itemHeight,
 * and a click listener. The remaining slots are hidden. Rows are recycled through a
 * ChordViewHolder kept in the view's tag, so the slot lookups by id happen only when a row is
 * first inflated.
 */
package app.chord.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import app.tuning.TuningUtils

import com.calrilia.ukuleletools.R
import com.calrilia.ukuleletools.chordlist.ChordFingeringView

class ChordsSimpleListAdapter(
    private val context: FragmentActivity,
    private val chordsPerRow: Int,
    private val itemWidth: Int,
    private val itemHeight: Int,
    data: ArrayList<ChordSimpleListItem>,
    clickListener: ChordListClickListener
) : ArrayAdapter<ChordSimpleListItem>(context, 0, data) {
    val clickListener: ChordListClickListener

    init {
        this.clickListener = clickListener
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // prepare views
        var convertView = convertView
        val viewHolder: ChordViewHolder
        // A null convertView means there is no recycled row, so a fresh row is inflated and its
        // holder built. Otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chords_simple_list_item, parent, false)

            viewHolder = ChordViewHolder()
            viewHolder.textViews = arrayOfNulls<TextView>(4)
            viewHolder.fingeringViews = arrayOfNulls<ChordFingeringView>(4)
            viewHolder.linearLayouts = arrayOfNulls<LinearLayout>(4)
            // Always looks up all four slots, matching the four ids in each companion array, even
            // when fewer columns are shown.
            for (i in 0..3) {
                viewHolder.textViews!![i] = convertView.findViewById<TextView>(chordNameIds[i])
                viewHolder.fingeringViews!![i] = convertView.findViewById<ChordFingeringView>(fingeringViewIds[i])
                viewHolder.linearLayouts!![i] = convertView.findViewById<LinearLayout>(chordLayoutIds[i])
            }

            convertView.tag = viewHolder
        } else
            viewHolder = convertView.tag as ChordViewHolder

        val linearLayouts = viewHolder.linearLayouts!!

        // get data item for this position
        val item = getItem(position)
        // If there is no item at this position, a recycled row keeps whatever content it showed
        // before.
        if (item != null) {
            // fill fields with data
            for (i in 0 until chordsPerRow) {
                val fingering = item.chordFingerings[i]
                val rootNameParts = fingering.root.nameParts(TuningUtils.getNoteNames(context))

                val chordName = viewHolder.textViews!![i]!!
                val chordView = viewHolder.fingeringViews!![i]!!
                val chordLayoutParams = chordView.layoutParams
                // Size is reapplied on every bind because a recycled view may carry parameters
                // from an earlier layout pass.
                chordLayoutParams.height = itemHeight
                chordLayoutParams.width = itemWidth
                chordView.layoutParams = chordLayoutParams
                val tuning = item.tuning
                // Chord and tuning are set together while holding the view's lock, so code locking
                // the same view sees them as a pair.
                synchronized(chordView) {
                    chordView.chord = fingering
                    chordView.tuning = tuning
                }

                // Label is the two root name parts joined to the quality suffix.
                chordName.text = rootNameParts[0] + rootNameParts[1] + fingering.quality.suffix
                chordView.clickListener = FingeringClickListener(2, this, fingering)
            }

            // show or hide cells defined by number of columns
            for (i in 0 until chordsPerRow)
                linearLayouts[i]!!.visibility = LinearLayout.VISIBLE

            // hide extra columns
            for (i in chordsPerRow..3)
                linearLayouts[i]!!.visibility = LinearLayout.GONE
        }

        return convertView
    }

    companion object {
        val chordNameIds = intArrayOf(R.id.chordName1, R.id.chordName2, R.id.chordName3, R.id.chordName4)
        val fingeringViewIds = intArrayOf(R.id.fingeringView1, R.id.fingeringView2, R.id.fingeringView3, R.id.fingeringView4)
        val chordLayoutIds = intArrayOf(R.id.chordLayout1, R.id.chordLayout2, R.id.chordLayout3, R.id.chordLayout4)
    }
}
