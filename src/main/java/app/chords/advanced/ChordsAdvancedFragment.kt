/*
 * Lists every fingering of the chosen root and chord quality, read from saved settings and grouped
 * by position. Position 0 comes first, and each inversion follows under a separator that names the
 * bass note. The two buttons open selection dialogs. onResume refreshes the button labels and
 * rebuilds all fingering views, then starts loading sounds. populateFingerings clears
 * fingeringViews and fills it in the same order as the running chordOffset, so each view's list
 * index equals the offset passed to its ChordSelectClickListener. Views are packed into centred
 * horizontal rows of columnCount cells.
 */
package app.chords.advanced

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import analytics.Analytics
import app.audio.AudioPlayer
import app.chords.ChordFingerings
import app.chords.tuning.Chroma
import app.tuning.TuningUtils
import app.util.DisplayUtil

import com.calrilia.ukuleletools.R
import com.calrilia.ukuleletools.chordlist.ChordFingeringView
import com.calrilia.ukuleletools.settings.SettingsActivity

import java.util.ArrayList
import java.util.Collections

open class ChordsAdvancedFragment : Fragment() {
    lateinit var fingeringsLayout: LinearLayout
    lateinit var rootNoteButton: Button
    lateinit var characterButton: Button
    /**
     * Holds every fingering view in display order across all positions. Index i corresponds to
     * chordOffset i.
     */
    val fingeringViews = ArrayList<ChordFingeringView>()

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
        val rootView = inflater.inflate(R.layout.chords_advanced_fragment, container, false)

        fingeringsLayout = rootView.findViewById<LinearLayout>(R.id.chordsFingeringsLayout)
        rootNoteButton = rootView.findViewById<Button>(R.id.chordsRootNoteBtn)
        characterButton = rootView.findViewById<Button>(R.id.chordsCharacterBtn)

        rootNoteButton.setOnClickListener(OpenSelectDialogListener(this, 0))
        characterButton.setOnClickListener(OpenSelectDialogListener(this, 1))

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

    override fun onResume() {
        super.onResume()
        Analytics.getInstance(requireContext()).logScreenView("ChordsAdvancedFragment")

        updateButtonLabels()
        // Runs on every resume, so changes made in the dialogs or in settings appear once this
        // screen is shown again.
        populateFingerings()

        // Prefetch sounds into memory
        AudioPlayer.instance.loadSounds(requireActivity().applicationContext)
    }

    fun updateButtonLabels() {
        val root = TuningUtils.getRootNote(requireContext())
        val symbol = TuningUtils.getRootNoteName(requireContext(), root)

        val character = TuningUtils.getChordQuality(requireContext())
        val label = character.label

        rootNoteButton.text = symbol
        characterButton.text = label
    }

    fun populateFingerings() {
        // for small displays have less columns
        val activity = requireActivity()
        val defaultDisplay: Display = activity.windowManager.defaultDisplay
        val point = Point()
        defaultDisplay.getSize(point)
        // screen width in dp
        val screenWidth = (point.x / (activity.resources.displayMetrics.densityDpi / 160.0f)).toInt()
        // Uses the same 350 dp threshold as the simple chord screen: 4 columns on wider screens, 3
        // otherwise.
        val columnCount = if (screenWidth > 350) 4 else 3

        // calculate cell width and height
        val containerWidth =
            DisplayUtil.dipToPixels(screenWidth, requireContext()) - 2 * activity.resources.getDimensionPixelSize(R.dimen.chords_fingerings_margin)
        val gap = activity.resources.getDimensionPixelSize(R.dimen.chords_fingerings_gap)
        // Each cell has gap as both left and right margin, so twice the gap comes off the column
        // width. For example, 1000 px over 4 columns with an 8 px gap gives 250 - 16 = 234 px wide
        // and 339 px tall.
        val squareWidth = (containerWidth / columnCount) - 2 * gap
        val squareHeight = (squareWidth * 1.45f).toInt()

        // create chords view for all fingerings
        val currentRootNote = TuningUtils.getRootNote(requireContext())
        val currentChordMode = TuningUtils.getChordQuality(requireContext())
        // Both are cleared together, so the offsets assigned below restart at 0 and match the list
        // indices.
        fingeringsLayout.removeAllViews()
        fingeringViews.clear()

        val tuning = TuningUtils.loadLastTuning(requireContext(), ArrayList(), ArrayList())
        val chordFingerings = ChordFingerings.transposeFingerings(tuning, currentRootNote, currentChordMode)
        val positions = chordFingerings.fingeringsByPosition.keys.toMutableList()

        // Starts at -1 so the first increment inside the loop gives 0.
        var chordOffset = -1
        // Map key order is not relied on. Sorting puts position 0 first and the inversions in
        // ascending order.
        Collections.sort(positions)
        for (position in positions) {
            // output section separator
            if (position != 0) {
                val separator = activity.layoutInflater.inflate(R.layout.chords_fingerings_separator, null)
                val separatorText = separator.findViewById<TextView>(R.id.separatorText)
                var separatorTextString = "$position. inv. ("
                separatorTextString += TuningUtils.getRootNoteName(requireContext(), currentRootNote) + currentChordMode.suffix

                // bass note of the inversion
                val inversionInterval = currentChordMode.intervals[position - 1]
                val inversionRoot = Chroma(currentRootNote.semitone + inversionInterval.semitones())
                separatorTextString += "/" + TuningUtils.getRootNoteName(requireContext(), inversionRoot)
                separatorText.text = "$separatorTextString)"
                fingeringsLayout.addView(separator)
            }

            // output fingering section
            val rowLayouts = ArrayList<LinearLayout>()
            // Positions come from the map's own keys, so the non-null assertion holds here.
            for (f in 0 until chordFingerings.fingeringsByPosition[position]!!.size) {
                chordOffset++

                // get fingering
                val fingering = chordFingerings.fingeringsByPosition[position]!![f]

                // define layout parameters
                val layoutParams = LinearLayout.LayoutParams(squareWidth, squareHeight)
                layoutParams.leftMargin = gap
                layoutParams.rightMargin = gap

                // create view for one fingering
                val chordFingeringView = ChordFingeringView(activity)
                synchronized(chordFingeringView) {
                    chordFingeringView.chord = fingering
                    chordFingeringView.tuning = tuning
                }
                chordFingeringView.isClickable = true
                chordFingeringView.layoutParams = layoutParams
                fingeringViews.add(chordFingeringView)
                chordFingeringView.clickListener = ChordSelectClickListener(this, chordOffset, 1)

                // organize views into rows
                var rowLayout: LinearLayout
                // f / columnCount is the row index within this position. A new row is created when
                // that index equals the number of rows so far. With 3 columns, f = 3 gives row 1,
                // and a second row is created. Because f restarts for each position, every section
                // begins on a fresh row.
                if (rowLayouts.size == f / columnCount) {
                    rowLayout = LinearLayout(requireContext())
                    rowLayout.orientation = LinearLayout.HORIZONTAL
                    rowLayout.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    rowLayout.gravity = Gravity.CENTER_HORIZONTAL
                    rowLayouts.add(rowLayout)
                    fingeringsLayout.addView(rowLayout)
                } else
                    rowLayout = rowLayouts[f / columnCount]

                rowLayout.addView(chordFingeringView)
            }
        }
    }
}
