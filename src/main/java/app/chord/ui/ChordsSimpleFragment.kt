/*
 * Shows a grid with one row per natural root from C to B and one column per chord quality, each
 * cell holding that chord's first fingering at position 0 in the saved tuning. onCreateView
 * derives the column count and cell size from the screen width and then calls populateList, so
 * columnCount must be set before the list is built. populateList hands the rows to
 * ChordsSimpleListAdapter. onResume refreshes the tuning caption and rebuilds the list only when
 * the note-name setting or tuning differs from the last rebuild, then starts loading sounds.
 */
package app.chord.ui

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.Display
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.Fragment

import analytics.Analytics
import app.audio.AudioPlayer
import app.chords.ChordFingerings
import app.chords.ChordQuality
import app.chords.Fingering
import app.chords.Tuning
import app.chords.tuning.Chroma
import app.chords.tuning.Instrument
import app.tuning.TuningUtils
import app.util.DisplayUtil

import com.calrilia.ukuleletools.R
import com.calrilia.ukuleletools.settings.SettingsActivity

import java.util.ArrayList

open class ChordsSimpleFragment : Fragment() {
    /**
     * Number of qualities shown per row, 3 or 4. It stays 0 until onCreateView runs, and 0 would
     * give rows with no fingerings.
     */
    var columnCount = 0
    lateinit var listView: ListView
    lateinit var tuningCaption: TextView
    /**
     * Both fields are null until the first onResume. That rebuild happens even though onCreateView
     * has already populated the list once.
     */
    var lastInstrument: Instrument? = null
    var lastTuning: Tuning? = null
    var columnWidth: Int = 0
    var itemHeight: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.chords_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.chords_simple_fragment, container, false)

        tuningCaption = rootView.findViewById<TextView>(R.id.tuningCaption)
        tuningCaption.setOnClickListener(TuningClickListener(this, 1))
        listView = rootView.findViewById<ListView>(R.id.listView)

        val activity = requireActivity()
        val defaultDisplay: Display = activity.windowManager.defaultDisplay
        val point = Point()
        defaultDisplay.getSize(point)
        // screen width in dp
        val screenWidth = (point.x / (activity.resources.displayMetrics.densityDpi / 160.0f)).toInt()
        // Above 350 dp all four qualities fit. Otherwise only three fit, and the MIN7 column is
        // dropped, because columns index the qualities array in order.
        columnCount = if (screenWidth > 350) 4 else 3

        columnWidth =
            DisplayUtil.dipToPixels(screenWidth, requireContext()) - 2 * activity.resources.getDimensionPixelSize(R.dimen.chords_fingerings_margin)
        // Per-column pixel width less 20 dp for spacing. For example, 1000 px over 4 columns is
        // 250 px, minus 20 dp (about 53 px at 2.625) gives about 197 px.
        columnWidth = (columnWidth / columnCount) - DisplayUtil.dipToPixels(20, requireContext())
        // Cells keep a fixed 1.45 height-to-width ratio, so a 197 px wide cell is 285 px tall.
        itemHeight = (columnWidth * 1.45f).toInt()

        populateList()

        return rootView
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            R.id.menuitem_Settings -> {
                requireActivity().startActivity(Intent(requireActivity(), SettingsActivity::class.java))
                true
            }
            else -> false
        }
    }

    fun populateList() {
        // prepare adapter list
        val listItems = ArrayList<ChordSimpleListItem>()
        // Locks on the fragment so two concurrent builds cannot interleave their reads of tuning
        // and columnCount.
        synchronized(this) {
            val tuning = TuningUtils.loadLastTuning(requireContext(), ArrayList(), ArrayList())

            // prepare all chords
            val qualities =
                arrayOf(ChordQuality.MAJ, ChordQuality.MIN, ChordQuality.DOM7, ChordQuality.MIN7)
            val roots = arrayOf(Chroma.C, Chroma.D, Chroma.E, Chroma.F, Chroma.G, Chroma.A, Chroma.B)

            for (note in roots) {
                val chordFingerings = ArrayList<Fingering>()
                // i runs up to columnCount, which is at most 4, so it stays within the four-entry
                // qualities array.
                for (i in 0 until columnCount)
                    // Takes the first fingering listed under position 0. This throws if the
                    // transposed chord has no position 0 or that list is empty.
                    chordFingerings.add(
                        ChordFingerings.transposeFingerings(tuning, note, qualities[i]).fingeringsByPosition[0]!![0]
                    )
                listItems.add(ChordSimpleListItem(chordFingerings, tuning))
            }
        }

        // setup adapter
        val adapter = ChordsSimpleListAdapter(
            requireActivity(),
            columnCount,
            columnWidth,
            itemHeight,
            listItems,
            ChordListClickListener(this, 17)
        )
        // Replaces the adapter on every call, so a rebuild discards any scroll-independent adapter
        // state.
        listView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        Analytics.getInstance(requireContext()).logScreenView("ChordsSimpleFragment")

        // set tuning caption
        tuningCaption.text = TuningUtils.loadLastTuning(requireContext(), ArrayList(), ArrayList()).getDisplayName(requireContext())

        // recreate list items if sound mode or tuning has changed
        val tuning = TuningUtils.loadLastTuning(requireContext(), ArrayList(), ArrayList())
        val instrument = TuningUtils.getNoteNames(requireContext())
        // The instrument is compared by reference, while the tuning is compared with equals.
        if (lastInstrument == null || instrument !== lastInstrument || !tuning.equals(lastTuning)) {
            populateList()
            lastInstrument = instrument
            lastTuning = tuning
        }

        // Prefetch sounds into memory
        AudioPlayer.instance.loadSounds(requireActivity().applicationContext)
    }
}
