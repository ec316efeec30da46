/*
 * Provides static helpers that read and write tuner and chord settings in the app's shared
 * preferences, keep one process-wide tuner state, and wire up small pieces of UI. getTunerState
 * lazily builds the cached PitchConfig through reloadTunerState, which combines the saved
 * reference frequency with the tuning chosen by loadLastTuning. saveLastTuning and
 * setSelectedString replace that cache, and all three state methods synchronize on the companion.
 * Tuning ids below 1000 index TuningLibrary.tunings, while ids from 1000 up index the custom
 * tunings rebuilt by loadCustomTunings. The abstract class also declares hooks for subclasses and
 * a reflective setter for a View's private flags field.
 */
package app.tuning

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity

import com.calrilia.ukuleletools.R

import analytics.Analytics
import app.chords.ChordQuality
import app.chords.Tuning
import app.chords.tuning.Chroma
import app.chords.tuning.Instrument
import app.chords.tuning.Pitch
import app.chords.TuningLibrary
import prefs.AppPreferences
import tuning.ui.StringStepListener

import java.lang.reflect.Field
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

abstract class TuningUtils {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(value: Int)

    abstract fun resetState()

    abstract fun isReady(): Boolean

    abstract fun onError(error: Throwable)

    /**
     * Looks up the private mViewFlags field only on the first call and caches it. If the field is
     * missing, the null field is cached and later calls do nothing.
     */
    open fun setViewFlags(view: View, viewFlags: Int) {
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            // Set even when the lookup failed, so a missing field is looked up only once per
            // process.
            viewFlagsFetched = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                val oldViewFlags: Int = field.getInt(view)
                // Clears the bits in mask 0x0000000C and ORs in viewFlags, so other bits survive.
                // For example, old 0x0F with viewFlags 0x04 gives (0x0F and 0x03) or 0x04 = 0x07.
                val newViewFlags = (oldViewFlags
                        and 0x0000000C.inv()) or viewFlags
                viewFlagsField!!.setInt(view, newViewFlags)
            } catch (ignored: IllegalAccessException) {
            }
        }
    }

    abstract fun setInteractiveAbstract(interactive: Boolean)

    open fun setInteractive(interactive: Boolean) {
    }

    abstract fun finishUpdate()

    companion object {
        @JvmField
        var tunerState: PitchConfig? = null

        @JvmField
        var viewAlphaSupported: Boolean = true

        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsFetched: Boolean = false

        @JvmField
        var transitionField: Field? = null

        @JvmField
        var transitionFieldFetched: Boolean = false

        @JvmField
        var reflectedClass: Class<*>? = null

        @JvmField
        var reflectedClassFetched: Boolean = false

        @JvmField
        var tagField: Field? = null

        @JvmField
        var tagFieldFetched: Boolean = false

        @JvmField
        var secondaryField: Field? = null

        @JvmField
        var secondaryFieldFetched: Boolean = false

        @JvmStatic
        fun keyForTuning(key: String): String {
            // Throws NullPointerException if the tuner state has not been loaded yet, so
            // saveLastTuning needs getTunerState or reloadTunerState to have run first.
            tunerState!!
            return keyFor(key)
        }

        @JvmStatic
        fun keyFor(key: String): String {
            // Appends a fixed suffix, so "KEY_THEME" becomes "KEY_THEME_UKULELE_"; loadLastTuning
            // and saveLastTuning therefore use the same key.
            return key + "_UKULELE_"
        }

        @JvmStatic
        fun getNoteNames(context: Context): Instrument {
            val sharedPreferences: SharedPreferences = AppPreferences.getPreferences(context)
            // The stored int is used as an ordinal. A value outside Instrument.values() throws
            // ArrayIndexOutOfBoundsException.
            return Instrument.values()[sharedPreferences.getInt("KEY_NOTE_NAMES", 0)]
        }

        @JvmStatic
        fun getRootNoteName(context: Context, root: Chroma): String {
            val nameParts: Array<String> = root.nameParts(getNoteNames(context))
            // Joins only the first two name parts of the chroma.
            return nameParts[0].plus(nameParts[1])
        }

        @JvmStatic
        @Synchronized
        fun getTunerState(context: Context): PitchConfig {
            // The check runs inside the companion lock, so concurrent first calls load the state
            // once.
            if (tunerState == null) {
                reloadTunerState(context)
            }
            return tunerState!!
        }

        /**
         * Reads the recently used tunings into [lastUsed], collects the ids of the remaining
         * tunings into [available] and returns the most recently used tuning.
         * Ids from 1000 on refer to custom tunings.
         */
        @JvmStatic
        fun loadLastTuning(context: Context, lastUsed: ArrayList<Int>, available: ArrayList<Int>): Tuning {
            val saved = AppPreferences.getPreferences(context).getString(keyFor("KEY_TUNER_TUNING_LAST"), "")!!
            if (saved.length > 0) {
                val parts = Pattern.compile(",").split(saved)
                for (part in parts) {
                    // A non-numeric entry throws NumberFormatException; an empty saved string
                    // leaves lastUsed empty.
                    lastUsed.add(Integer.parseInt(part))
                }
            }
            // With no history, built-in tuning 0 is returned.
            val lastIndex = if (lastUsed.size > 0) lastUsed[0] else 0
            var customIndex = 0
            // Custom ids come first in available, followed by built-in indices. loadCustomTunings
            // rereads the preferences on every loop check. For example, saved "1002,3" with three
            // custom and five built-in tunings gives available [1000, 1001, 0, 1, 2, 4] and
            // returns custom tuning 2.
            while (customIndex < loadCustomTunings(context).size) {
                val id = customIndex + 1000
                if (!lastUsed.contains(id)) {
                    available.add(id)
                }
                customIndex++
            }
            var builtInIndex = 0
            while (builtInIndex < TuningLibrary.tunings.size) {
                if (!lastUsed.contains(builtInIndex)) {
                    available.add(builtInIndex)
                }
                builtInIndex++
            }
            if (lastIndex < 1000) {
                return TuningLibrary.tunings[lastIndex] as Tuning
            }
            // An id from 1000 up maps to custom position id - 1000; an id past the current custom
            // count throws IndexOutOfBoundsException.
            return loadCustomTunings(context)[lastIndex - 1000]
        }

        @JvmStatic
        fun openMusicTheoryApp(activity: Activity) {
            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.example.musictheory")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // Without an app that handles the market URI, shows a short toast, then obtains
                // the analytics instance before logging the exception.
                Toast.makeText(activity, "Failed to open Google Play Store", Toast.LENGTH_SHORT).show()
                Analytics.getInstance(activity)
                Analytics.logException(e)
            }
        }

        @JvmStatic
        fun openEarTrainingApp(activity: Activity) {
            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.example.eartraining")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, "Failed to open Google Play Store", Toast.LENGTH_SHORT).show()
                Analytics.getInstance(activity)
                Analytics.logException(e)
            }
        }

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> {
            // The returned list is immutable and holds exactly one element, which may be null.
            return Collections.singletonList(element)
        }

        @JvmStatic
        fun applyHintFromParent(info: EditorInfo, connection: InputConnection?, view: TextView) {
            if (connection != null && info.hintText == null) {
                // Walks up the view hierarchy; no parent supplies a hint
                var parent: ViewParent? = view.parent
                // The loop only climbs to the first parent that is not a View; nothing is read or
                // changed on the way.
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        @JvmStatic
        fun showPitchName(activity: FragmentActivity, view: TextView, pitch: Pitch) {
            val parts: Array<String> = pitch.nameParts(getNoteNames(activity))
            // Unlike getRootNoteName, all three name parts are joined.
            view.text = parts[0] + parts[1] + parts[2]
        }

        /**
         * Applies the night mode that belongs to the saved theme index.
         */
        @JvmStatic
        fun applyTheme(wrapper: ContextWrapper) {
            // Theme index 0 forces light mode and 1 forces dark mode. Any other value, including
            // the default 2, follows the system on Android 10 and later, and battery saver on
            // older versions.
            when (AppPreferences.getPreferences(wrapper).getInt("KEY_THEME", 2)) {
                0 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
                }
            }
        }

        /**
         * Puts [tuningId] first in the list of recently used tunings, keeping at most
         * the configured number of entries, and reloads the tuner state.
         */
        @JvmStatic
        fun saveLastTuning(tuningId: Int, context: Context) {
            val preferences: SharedPreferences = AppPreferences.getPreferences(context)
            val saved = preferences.getString(keyForTuning("KEY_TUNER_TUNING_LAST"), "")!!
            var value = tuningId.toString()
            // The new id counts as the first kept entry.
            val maxCount = context.resources.getInteger(R.integer.tuning_list_last_used_count)
            if (saved.length > 0) {
                var joined = value + ","
                val parts = Pattern.compile(",").split(saved)
                var count = 1
                for (part in parts) {
                    // Drops an earlier occurrence of the new id so it appears only once. For
                    // example, saved "3,5,7", id 5 and max 3 give "5,3,7"; with max 2 the loop
                    // stops at 7 and gives "5,3".
                    if (part != value) {
                        if (++count > maxCount) {
                            break
                        }
                        joined = joined + part + ","
                    }
                }
                // Removes the trailing comma added after each appended entry.
                value = joined.substring(0, joined.length - 1)
            }
            val editor = preferences.edit()
            editor.putString(keyForTuning("KEY_TUNER_TUNING_LAST"), value)
            editor.apply()
            // Rebuilds the cached state so it uses the tuning just moved to the front; the
            // selected string resets to -1.
            reloadTunerState(context)
        }

        @JvmStatic
        fun bindCustomTuningString(
            activity: FragmentActivity,
            layout: LinearLayout,
            pitches: Array<Pitch>,
            index: Int
        ) {
            val view = layout.findViewById<TextView>(R.id.tuning_custom_note)
            // Shows the current pitch of string index, and both buttons get listeners that share
            // the same pitches array and label.
            showPitchName(activity, view, pitches[index])
            layout.findViewById<View>(R.id.tuning_custom_btn_up)
                .setOnClickListener(StringStepListener(pitches, index, activity, view, 0))
            layout.findViewById<View>(R.id.tuning_custom_btn_down)
                .setOnClickListener(StringStepListener(pitches, index, activity, view, 1))
        }

        @JvmStatic
        fun checkArgument(condition: Boolean, message: String?) {
            if (!condition) {
                // A null message gives an exception without detail text.
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkNonNegative(value: Int) {
            if (value < 0) {
                // Zero is accepted; only negative values throw.
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        @Synchronized
        fun setSelectedString(index: Int) {
            val state = tunerState!!
            // Replaces the whole config, keeping frequency and tuning and changing only the
            // selected string index. Throws NullPointerException if no state is loaded.
            tunerState = PitchConfig(state.frequency, state.tuning, index)
        }

        @JvmStatic
        fun ensureNotNull(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        // initialize the global state with the reference frequency and the last used tuning
        @JvmStatic
        @Synchronized
        fun reloadTunerState(context: Context) {
            // Falls back to 440 when no reference frequency is saved.
            val freqRef: Float = AppPreferences.getPreferences(context).getFloat("KEY_PITCH_REFERENCE_FREQ", 440f)
            // The two lists are throwaways; only the returned tuning is kept.
            val tuning: Tuning = loadLastTuning(context, ArrayList(), ArrayList())
            tunerState = PitchConfig(freqRef, tuning, -1)
        }

        @JvmStatic
        fun getChordQuality(context: Context): ChordQuality {
            val sharedPreferences: SharedPreferences = AppPreferences.getPreferences(context)
            // Defaults to the ordinal of MAJ. A stored ordinal outside ChordQuality.values()
            // throws.
            return ChordQuality.values()[
                sharedPreferences.getInt("KEY_CHORDS_MODE_CHORD_CHARACTER", ChordQuality.MAJ.ordinal)
            ]
        }

        @JvmStatic
        fun getRootNote(context: Context): Chroma {
            val sharedPreferences: SharedPreferences = AppPreferences.getPreferences(context)
            // Builds a Chroma from the stored semitone, defaulting to Chroma.DEFAULT's semitone.
            return Chroma(sharedPreferences.getInt("KEY_CHORDS_MODE_ROOT_NOTE", Chroma.DEFAULT.semitone))
        }

        @JvmStatic
        fun loadCustomTunings(context: Context): ArrayList<Tuning> {
            val list = ArrayList<Tuning>()
            val sharedPreferences: SharedPreferences = AppPreferences.getPreferences(context)
            // Custom tuning i is stored under the name and pitch keys with i appended, for i from
            // 0 to count - 1.
            val count = sharedPreferences.getInt(keyFor("KEY_TUNER_TUNING_CUSTOM_COUNT"), 0)
            for (i in 0 until count) {
                // A missing name becomes "CustomTuning" plus its index.
                val name = sharedPreferences.getString(keyFor("KEY_TUNER_TUNING_CUSTOM_NAME") + i, "CustomTuning" + i)
                val parts = Pattern.compile(",")
                    .split(sharedPreferences.getString(keyFor("KEY_TUNER_TUNING_CUSTOM") + i, "")!!)
                // Each comma-separated part is parsed as a pitch value. An empty stored string
                // splits into one empty part, which parseInt rejects with NumberFormatException.
                val pitches = Array(parts.size) { Pitch.fromValue(Integer.parseInt(parts[it])) }
                list.add(Tuning(name, pitches))
            }
            return list
        }
    }
}
