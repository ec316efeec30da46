package app.tuning

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.WebView
import android.widget.EdgeEffect
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.concurrent.futures.k_2
import androidx.concurrent.futures.m_2
import androidx.concurrent.futures.o_2
import androidx.core.view.d1_2
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.c0_2
import androidx.recyclerview.widget.j1_2
import androidx.recyclerview.widget.u0_2
import androidx.transition.p0_2
import androidx.work.n_2

import com.calrilia.ukuleletools.R

import a.a_2
import analytics.Analytics
import app.chords.ChordQuality
import app.chords.Tuning
import f1.t_2
import g4.z_2
import i.s_2
import app.chords.tuning.Chroma
import app.chords.tuning.Instrument
import app.chords.tuning.Pitch
import app.chords2.TuningLibrary
import tuning.ui.StringStepListener

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

abstract class TuningUtils : d1_2 {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(value: Int)

    abstract fun resetState()

    abstract fun isReady(): Boolean

    abstract fun onError(error: Throwable)

    abstract fun onUpdate(update: i2.h_2)

    abstract fun createFontFromFontFamily(
        context: Context,
        entry: e0.f_2,
        resources: Resources,
        style: Int
    ): Typeface?

    abstract fun createFontFromFontInfo(
        context: Context,
        fonts: Array<k0.i_2>,
        style: Int
    ): Typeface?

    open fun selectClosestWeight(
        weights: Array<k0.i_2>,
        style: Int
    ): k0.i_2? {
        androidx.customview.widget.a_2(10)
        // Styles without the bold bit aim for weight 400, bold ones for 700.
        val targetWeight = if ((style and Typeface.BOLD) == 0) 400 else 700
        val desiredItalic = (style and Typeface.ITALIC) != 0

        var bestFont: k0.i_2? = null
        var minDiff = Int.MAX_VALUE

        for (font in weights) {
            // Weight distance counts double; a differing italic state adds one
            val score = Math.abs(font.c - targetWeight) * 2 + (if (font.d == desiredItalic) 0 else 1)
            // The strict comparison keeps the earliest font on a tie. An empty array returns null.
            if (bestFont == null || minDiff > score) {
                bestFont = font
                minDiff = score
            }
        }

        return bestFont
    }

    open fun createFontFromResources(
        context: Context,
        resources: Resources,
        id: Int,
        path: String?,
        style: Int
    ): Typeface? {
        val tmpFile = q4.b_2.z(context) ?: return null

        // Returns null when no temporary file can be made, the copy fails or loading throws a
        // RuntimeException.
        return try {
            if (q4.b_2.r(tmpFile, resources, id)) {
                Typeface.createFromFile(tmpFile.path)
            } else {
                null
            }
        } catch (e: RuntimeException) {
            null
        } finally {
            // The temporary file is deleted whether the copy or the load succeeds, fails or
            // throws.
            tmpFile.delete()
        }
    }

    open fun createFontFromStream(context: Context, `is`: InputStream): Typeface? {
        val tmpFile = q4.b_2.z(context) ?: return null

        var typeface: Typeface? = null
        try {
            if (q4.b_2.s(`is`, tmpFile)) {
                typeface = Typeface.createFromFile(tmpFile.path)
            }
        } catch (e: RuntimeException) {
        } finally {
            tmpFile.delete()
        }
        return typeface
    }

    open fun createFontFromInfo(
        context: Context, fontFamily: List<*>?,
        i: Int
    ): Typeface? {
        // This base version always throws, so only an overriding version may be called.
        throw IllegalStateException(
            "createFromFontInfoWithFallback must only be called on API 29+"
        )
    }

    override fun a() {
    }

    override fun onAnimationCancel() {
    }

    open fun enqueue(request: androidx.work.o_2) {
        val requests: List<androidx.work.o_2> = Collections.singletonList(request)
        // Throws ClassCastException unless this object is a c2.m_2.
        val workManager = this as c2.m_2
        if (requests.isEmpty()) {
            throw IllegalArgumentException("enqueue needs at least one WorkRequest.")
        }
        val continuation = c2.f_2(workManager, requests)
        if (!continuation.j) {
            val runnable = l2.d_2(continuation)
            workManager.r.g(runnable)
        } else {
            n_2.c().f(
                c2.f_2.k,
                "Already enqueued work ids (" + TextUtils.join(", ", continuation.h) + ")"
            )
        }
    }

    open fun getViewAlpha(view: View): Float {
        // viewAlphaSupported lives in the companion object, so one NoSuchMethodError switches
        // every instance over to View.alpha.
        if (viewAlphaSupported) {
            try {
                return p0_2.a(view)
            } catch (e: NoSuchMethodError) {
                // Not available; skip the call from now on
                viewAlphaSupported = false
            }
        }
        return view.alpha
    }

    open fun setViewAlpha(
        view: View, alpha: Float
    ) {
        if (viewAlphaSupported) {
            try {
                p0_2.b(view, alpha)
                return
            } catch (e: NoSuchMethodError) {
                // Not available; skip the call from now on
                viewAlphaSupported = false
            }
        }
        view.alpha = alpha
    }

    open fun setViewFlags(view: View, viewFlags: Int) {
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            // The lookup runs only once. If the field is missing, viewFlagsField stays null and
            // later calls do nothing.
            viewFlagsFetched = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                val oldViewFlags: Int = field.getInt(view)
                // Clears bits 2 and 3 (mask 0x0C), then ORs in viewFlags. Example: old 0x0D with
                // viewFlags 0x08 gives 0x09. Bits of viewFlags outside 0x0C are set as well.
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

        @JvmField
        var traceTag: Long = 0

        @JvmField
        var isTagEnabledMethod: Method? = null

        @JvmStatic
        fun getEdgeDistance(edgeEffect: EdgeEffect): Float {
            // Below API 31 the distance is always reported as 0.
            if (Build.VERSION.SDK_INT >= 31) {
                return p0.c_2.b(edgeEffect)
            }
            return 0f
        }

        @JvmStatic
        fun keyForTuning(k: String): String {
            tunerState!!
            return keyFor(k)
        }

        @JvmStatic
        fun keyFor(k: String): String {
            // Example: "KEY_TUNER_TUNING_LAST" becomes "KEY_TUNER_TUNING_LAST_UKULELE_".
            return k + "_UKULELE_"
        }

        @JvmStatic
        fun getNoteNames(context: Context): Instrument {
            val sharedPreferences: SharedPreferences = t_2.a(context)
            // The saved int indexes Instrument.values(). The default 0 is the first constant, and
            // a value out of range throws ArrayIndexOutOfBoundsException.
            return Instrument.values()[sharedPreferences.getInt("KEY_NOTE_NAMES", 0)]
        }

        @JvmStatic
        fun getRootNoteName(context: Context, root: Chroma): String {
            // Only the first two name parts are joined, while showPitchName joins three.
            val chordName: Array<String> = root.nameParts(getNoteNames(context))
            return chordName[0].plus(chordName[1])
        }

        @JvmStatic
        fun triggerTableName(
            tableName: String,
            triggerType: String
        ): String {
            // Example: table "notes" and type "INSERT" give
            // `room_table_modification_trigger_notes_INSERT`. The backticks let the name be used
            // as an SQL identifier.
            return "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`"
        }

        @JvmStatic
        @Synchronized
        fun getTunerState(context: Context): PitchConfig? {
            // Loads lazily on first use. The lock keeps two callers from loading at once.
            if (tunerState == null) {
                reloadTunerState(context)
            }
            return tunerState
        }

        /**
         * Reads the recently used tunings into [lastUsed], collects the ids of the remaining
         * tunings into [available] and returns the most recently used tuning.
         * Ids from 1000 on refer to custom tunings.
         */
        @JvmStatic
        fun loadLastTuning(context: Context, lastUsed: ArrayList<Int>, available: ArrayList<Int>): Tuning {
            val saved = t_2.a(context).getString(keyFor("KEY_TUNER_TUNING_LAST"), "")!!
            if (saved.length > 0) {
                val parts = Pattern.compile(",").split(saved)
                for (part in parts) {
                    // A non-numeric entry throws NumberFormatException.
                    lastUsed.add(Integer.parseInt(part))
                }
            }
            // Only the first saved id is returned. An empty or missing string falls back to id 0,
            // the first built-in tuning.
            val lastIndex = if (lastUsed.size > 0) lastUsed[0] else 0
            lastUsed.clear()
            var customIndex = 0
            while (customIndex < loadCustomTunings(context).size) {
                // Custom ids are offset by 1000 and are added before the built-in ids. Example:
                // the third custom tuning has id 1002.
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
            // Example: id 1002 maps to index 2 of the custom list. An id past the end of that list
            // throws IndexOutOfBoundsException.
            return loadCustomTunings(context)[lastIndex - 1000]
        }

        @JvmStatic
        fun intercepted(continuation: p3.d_2<Any?>): p3.d_2<Any?> {
            val impl = continuation as? r3.c_2
            if (impl != null) {
                val result = impl.intercepted()
                if (result != null) {
                    return result
                }
            }
            // Falls back to the continuation itself when it is not an r3.c_2 or has nothing
            // intercepted.
            return continuation
        }

        @JvmStatic
        fun isTraceEnabled(): Boolean {
            if (Build.VERSION.SDK_INT >= 29) {
                return w1.a_2.a()
            }
            return isTraceEnabledFallback()
        }

        private fun isTraceEnabledFallback(): Boolean {
            try {
                // The reflective lookup is cached. If getMethod throws, isTagEnabledMethod stays
                // null and the lookup is retried on the next call.
                if (isTagEnabledMethod == null) {
                    traceTag = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod(
                        "isTagEnabled",
                        java.lang.Long.TYPE
                    )
                }
                val result: Any = isTagEnabledMethod!!.invoke(null, traceTag)
                return result as Boolean
            } catch (e: Exception) {
                // An exception thrown inside isTagEnabled is passed on: a RuntimeException as is,
                // any other cause wrapped. Lookup failures only log and report false.
                if (e is InvocationTargetException) {
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                }
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
                return false
            }
        }

        @JvmStatic
        fun openMusicTheoryApp(activity: Activity) {
            try {
                activity.startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("market://details?id=com.example.musictheory")
                    )
                )
            } catch (e: ActivityNotFoundException) {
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
                        "android.intent.action.VIEW",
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
            return Collections.singletonList(element)
        }

        @JvmStatic
        fun minusKey(element: p3.g_2, key: p3.h_2<*>): p3.i_2 {
            return if (element.key == key) p3.j.c else element
        }

        @JvmStatic
        fun applyHintFromParent(info: EditorInfo, connection: InputConnection?, view: TextView) {
            if (connection != null && info.hintText == null) {
                // Walks up the view hierarchy; no parent supplies a hint
                var parent: ViewParent? = view.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        @JvmStatic
        fun onPullDistance(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            if (Build.VERSION.SDK_INT >= 31) {
                return p0.c_2.c(edgeEffect, deltaDistance, displacement)
            }
            // Below API 31 the full deltaDistance is reported as consumed.
            p0.b_2.a(edgeEffect, deltaDistance, displacement)
            return deltaDistance
        }

        @JvmStatic
        fun plusContext(element: p3.g_2, context: p3.i_2): p3.i_2 {
            return a_2.x(element, context)
        }

        @JvmStatic
        fun setViewTreeSavedStateRegistryOwner(view: View, owner: r1.g_2?) {
            view.setTag(R.id.view_tree_saved_state_registry_owner, owner)
        }

        @JvmStatic
        fun showPitchName(activity: FragmentActivity, view: TextView, pitch: Pitch) {
            val parts: Array<String> = pitch.nameParts(getNoteNames(activity))
            view.text = parts[0] + parts[1] + parts[2]
        }

        /**
         * Applies the night mode that belongs to the saved theme index.
         */
        @JvmStatic
        fun applyTheme(wrapper: ContextWrapper) {
            // The default index 2 and any value other than 0 or 1 take the API-dependent branch.
            when (t_2.a(wrapper).getInt("KEY_THEME", 2)) {
                0 -> s_2.k(1)
                1 -> s_2.k(2)
                else -> if (Build.VERSION.SDK_INT >= 29) {
                    s_2.k(-1)
                } else {
                    s_2.k(3)
                }
            }
        }

        /**
         * Wraps [deferred] in a future that completes once the deferred value completes.
         */
        @JvmStatic
        fun asListenableFuture(deferred: z_2<*>): m_2<Any?> {
            val completer = k_2<Any?>()
            completer.c = o_2()
            val future = m_2(completer)
            completer.b = future
            completer.a = h1.a_2::class.java
            try {
                // If registration throws, the exception is placed on the returned future instead
                // of being thrown to the caller.
                deferred.A(false, true, h1.b_2(0, completer, deferred))
                completer.a = "Deferred.asListenableFuture"
                return future
            } catch (e: Exception) {
                future.d.setException(e)
                return future
            }
        }

        /**
         * Puts [tuningId] first in the list of recently used tunings, keeping at most
         * the configured number of entries, and reloads the tuner state.
         */
        @JvmStatic
        fun saveLastTuning(tuningId: Int, context: Context) {
            val preferences: SharedPreferences = t_2.a(context)
            // keyForTuning throws NullPointerException while tunerState is null, so the tuner
            // state must be loaded before a tuning can be saved.
            val saved = preferences.getString(keyForTuning("KEY_TUNER_TUNING_LAST"), "")!!
            var value = tuningId.toString()
            val maxCount = context.resources.getInteger(R.integer.tuning_list_last_used_count)
            if (saved.length > 0) {
                var joined = value + ","
                val parts = Pattern.compile(",").split(saved)
                var count = 1
                for (part in parts) {
                    if (part != value) {
                        // count starts at 1 for the new id, so maxCount bounds the whole list, new
                        // id included. Entries equal to the new id are skipped without counting.
                        if (++count > maxCount) {
                            break
                        }
                        joined = joined + part + ","
                    }
                }
                // Strips the trailing comma. Example: saved "3,1000,5", tuningId 5, maxCount 3
                // gives "5,3,1000": the new id comes first, its older copy is skipped, and at most
                // maxCount ids remain.
                value = joined.substring(0, joined.length - 1)
            }
            val editor = preferences.edit()
            editor.putString(keyForTuning("KEY_TUNER_TUNING_LAST"), value)
            editor.apply()
            // The new first entry is read back as the current tuning, and the string index is
            // reset to -1.
            reloadTunerState(context)
        }

        @JvmStatic
        fun beginTraceSection(
            sectionName: String
        ) {
            var truncatedSectionName: String = sectionName
            // Names longer than 127 characters are cut to their first 127.
            if (sectionName.length > 127) {
                truncatedSectionName = sectionName.substring(0, 127)
            }
            Trace.beginSection(truncatedSectionName)
        }

        @JvmStatic
        fun bindCustomTuningString(
            activity: FragmentActivity,
            layout: LinearLayout,
            pitches: Array<Pitch>,
            index: Int
        ) {
            val view = layout.findViewById<View>(R.id.tuning_custom_note) as TextView
            showPitchName(activity, view, pitches[index])
            layout.findViewById<View>(R.id.tuning_custom_btn_up)
                .setOnClickListener(StringStepListener(pitches, index, activity, view, 0))
            layout.findViewById<View>(R.id.tuning_custom_btn_down)
                .setOnClickListener(StringStepListener(pitches, index, activity, view, 1))
        }

        @JvmStatic
        fun markReadOnly(list: o3.c_2<*>): o3.c_2<*> {
            list.i()
            list.f = true
            return if (list.d > 0) list else o3.c_2.g
        }

        @JvmStatic
        fun checkArgument(condition: Boolean, message: String?) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun throwOnFailure(result: Any?) {
            if (result is m3.e_2) {
                throw result.c
            }
        }

        @JvmStatic
        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        @Synchronized
        fun setTunerIndex(index: Int) {
            // Requires a loaded state. The whole object is replaced, keeping the frequency and the
            // tuning.
            val state = tunerState!!
            tunerState = PitchConfig(state.referenceFrequency, state.tuning, index)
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
            // The reference frequency defaults to 440 when none is saved. The index starts at -1.
            val freqRef: Float = t_2.a(context).getFloat("KEY_PITCH_REFERENCE_FREQ", 440f)
            val tuning: Tuning = loadLastTuning(context, ArrayList(), ArrayList())
            tunerState = PitchConfig(freqRef, tuning, -1)
        }

        @JvmStatic
        fun computeScrollExtent(
            state: j1_2,
            orientation: c0_2,
            startChild: View?,
            endChild: View?,
            layoutManager: u0_2,
            smoothScrollbarEnabled: Boolean
        ): Int {
            // Returns 0 when there are no children, state.b() is 0 or either child view is null.
            if (layoutManager.childCount != 0 && state.b() != 0 && startChild != null && endChild != null) {
                if (!smoothScrollbarEnabled) {
                    // Counts positions from startChild to endChild inclusive. Example: positions 3
                    // and 7 give 5.
                    return Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1
                }
                val extent = orientation.b(endChild) - orientation.e(startChild)
                return Math.min(orientation.l(), extent)
            }
            return 0
        }

        @JvmStatic
        fun computeScrollOffset(
            state: j1_2,
            orientation: c0_2,
            startChild: View?,
            endChild: View?,
            layoutManager: u0_2,
            smoothScrollbarEnabled: Boolean,
            reverseLayout: Boolean
        ): Int {
            if (layoutManager.childCount != 0 && state.b() != 0 && startChild != null && endChild != null) {
                val minPosition = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild))
                val maxPosition = Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild))
                val itemsBefore = if (reverseLayout) {
                    // With reverseLayout, positions after the later child are counted. Example:
                    // state.b() 20 and max position 7 give 12, never below 0.
                    Math.max(0, state.b() - maxPosition - 1)
                } else {
                    Math.max(0, minPosition)
                }
                if (!smoothScrollbarEnabled) {
                    return itemsBefore
                }
                val laidOutArea = Math.abs(orientation.b(endChild) - orientation.e(startChild))
                val itemRange = Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1
                // Example: 500 units over 5 items give 100 per item, so 3 items before give 300
                // plus the start adjustment.
                val avgSizePerRow = laidOutArea.toFloat() / itemRange
                return Math.round(itemsBefore * avgSizePerRow + (orientation.k() - orientation.e(startChild)))
            }
            return 0
        }

        @JvmStatic
        fun computeScrollRange(
            state: j1_2,
            orientation: c0_2,
            startChild: View?,
            endChild: View?,
            layoutManager: u0_2,
            smoothScrollbarEnabled: Boolean
        ): Int {
            if (layoutManager.childCount != 0 && state.b() != 0 && startChild != null && endChild != null) {
                if (!smoothScrollbarEnabled) {
                    return state.b()
                }
                val laidOutArea = orientation.b(endChild) - orientation.e(startChild)
                val laidOutRange = Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1
                // Example: 500 units over 5 items, times state.b() 20, give 2000. The result is
                // truncated toward zero.
                return (laidOutArea.toFloat() / laidOutRange * state.b()).toInt()
            }
            return 0
        }

        @JvmStatic
        fun convertDurationUnit(value: Long, sourceUnit: f4.c_2, targetUnit: f4.c_2): Long {
            return targetUnit.c.convert(value, sourceUnit.c)
        }

        @JvmStatic
        fun createCoroutineUnintercepted(
            receiver: g4.a_2<*>,
            completion: g4.a_2<*>,
            block: x3.p<*, *, *>
        ): p3.d_2<*> {
            if (block is r3.a_2) {
                return block.create(receiver, completion)
            }
            val context = completion.f
            if (context === p3.j.c) {
                return q3.b_2(completion, receiver, block)
            }
            return q3.c_2(completion, context, block, receiver)
        }

        @JvmStatic
        fun createFailure(exception: Throwable): m3.e_2 {
            return m3.e_2(exception)
        }

        /**
         * Drops every trigger whose name starts with "room_fts_content_sync_".
         */
        @JvmStatic
        @Throws(IOException::class)
        fun dropFtsSyncTriggers(db: t1.c_2) {
            val triggers = o3.c_2<String>(10)
            val cursor: Cursor = db.o("SELECT name FROM sqlite_master WHERE type = 'trigger'")
            try {
                // All names are read and the cursor is closed before any trigger is dropped, so no
                // DROP runs while the query is still open.
                while (cursor.moveToNext()) {
                    triggers.add(cursor.getString(0))
                }
            } catch (e: Throwable) {
                // On a read failure the cursor and the error go to q4.b_2.p before the error is
                // rethrown.
                q4.b_2.p(cursor, e)
                throw e
            }
            cursor.close()
            val iterator = markReadOnly(triggers).listIterator(0) as o3.a_2<*>
            while (iterator.hasNext()) {
                val triggerName = iterator.next() as String
                if (triggerName.startsWith("room_fts_content_sync_")) {
                    db.j("DROP TRIGGER IF EXISTS " + triggerName)
                }
            }
        }

        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun createWebViewProviderFactory(): InvocationHandler {
            val loader: ClassLoader?
            if (Build.VERSION.SDK_INT >= 28) {
                loader = b2.e_2.b()
            } else {
                val factory: Any
                try {
                    // Below API 28 the class loader comes from the object returned by the hidden
                    // WebView.getFactory. Any reflection failure there becomes a RuntimeException.
                    val getFactoryMethod: Method = WebView::class.java.getDeclaredMethod("getFactory")
                    getFactoryMethod.isAccessible = true
                    factory = getFactoryMethod.invoke(null)
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException(e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException(e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(e)
                }
                loader = factory.javaClass.classLoader
            }
            // Loaded with initialize set to false, so the class's static initializers don't run
            // until it is first used.
            return Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, loader)
                .getDeclaredMethod("createWebViewProviderFactory")
                .invoke(null) as InvocationHandler
        }

        @JvmStatic
        fun getChordQuality(context: Context): ChordQuality {
            val sharedPreferences: SharedPreferences = t_2.a(context)
            // A saved ordinal out of range throws ArrayIndexOutOfBoundsException. The default is
            // the ordinal of MAJ.
            return ChordQuality.values()[
                sharedPreferences.getInt("KEY_CHORDS_MODE_CHORD_CHARACTER", ChordQuality.MAJ.ordinal)
            ]
        }

        @JvmStatic
        fun getRootNote(context: Context): Chroma {
            val sharedPreferences: SharedPreferences = t_2.a(context)
            return Chroma(sharedPreferences.getInt("KEY_CHORDS_MODE_ROOT_NOTE", Chroma.DEFAULT.value))
        }

        @JvmStatic
        fun loadCustomTunings(context: Context): ArrayList<Tuning> {
            val list = ArrayList<Tuning>()
            val sharedPreferences: SharedPreferences = t_2.a(context)
            // Custom tunings are read from index 0 up to the saved count. A missing name falls
            // back to "CustomTuning" plus the index.
            val count = sharedPreferences.getInt(keyFor("KEY_TUNER_TUNING_CUSTOM_COUNT"), 0)
            for (i in 0 until count) {
                val name = sharedPreferences.getString(keyFor("KEY_TUNER_TUNING_CUSTOM_NAME") + i, "CustomTuning" + i)
                val parts = Pattern.compile(",")
                    .split(sharedPreferences.getString(keyFor("KEY_TUNER_TUNING_CUSTOM") + i, "")!!)
                // A missing or empty pitch string splits into one empty part, and parseInt then
                // throws NumberFormatException.
                val pitches = Array(parts.size) { Pitch.fromValue(Integer.parseInt(parts[it])) }
                list.add(Tuning(name, pitches))
            }
            return list
        }
    }
}
