/*
 * Shows the tuner screen: the current tuning name, the reference frequency, an instrument picture,
 * and either the pitch indicator or a microphone permission prompt. onCreateView binds the views,
 * registers this fragment with the shared TunerEngine, and then calls updateTunerView and
 * startTuner, so every view must be bound before either runs. Each onResume refreshes the views,
 * starts the engine when recording is allowed and launches a new StringPlayRunnable thread.
 * onPause stops the engine and clears that runnable's running flag, which ends its loop.
 */
package app.tuner.ui

import android.Manifest.permission.RECORD_AUDIO
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.calrilia.ukuleletools.R
import com.calrilia.ukuleletools.settings.SettingsActivity
import com.calrilia.ukuleletools.tuner.TunerIndicatorView
import com.calrilia.ukuleletools.tuner.TunerInstrumentView
import app.audio.AudioPlayer
import prefs.AppPreferences
import app.singleton.TunerEngine
import app.tuning.TuningUtils
import app.singleton.PermissionCallbacks
import app.singleton.PermissionType
import analytics.Analytics
import app.singleton.BitmapCache
import app.utils.EnumSupport

class TunerFragment : Fragment() {

    // GUI Components
	private lateinit var textViewTuningName: TextView
    private lateinit var textViewRefNoteFreq: TextView
    /**
     * Also serves as the lock in updateTunerView around the cached instrument bitmap.
     */
    lateinit var instrumentView: TunerInstrumentView
    lateinit var tunerIndicatorView: TunerIndicatorView
    private lateinit var permissionRequestText: LinearLayout
    /**
     * Taken from TunerEngine.getInstance in onCreateView, so onPause and onResume rely on the view
     * having been created.
     */
    lateinit var tunerEngine: TunerEngine

    // Other private class members
    private val stringCount = 3
    private var permissionGranted = false
    private var selectedStringIndex = -1
    private var tuningOffset = 0f

    /**
     * Replaced on each onResume, and onPause stops only the current instance.
     */
    private lateinit var stringPlayRunnable: StringPlayRunnable

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Without this call onCreateOptionsMenu is not invoked for the fragment.
		setHasOptionsMenu(true)
	}

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first leaves only the tuner menu's items in the menu.
        menu.clear()
        inflater.inflate(R.menu.tuner_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.tuner_fragment, container, false)
		textViewTuningName = rootView.findViewById(R.id.tuner_tuning_name)
        textViewRefNoteFreq = rootView.findViewById(R.id.tuner_ref_note_feq)
        // The second argument tells the shared listener class which view was clicked: 0 for the
        // tuning name, 1 for the reference frequency and 2 for the permission button.
        textViewTuningName.setOnClickListener(TunerClickListener(this, 0))

        textViewRefNoteFreq.setOnClickListener(TunerClickListener(this, 1))

        instrumentView = rootView.findViewById(R.id.tuner_guitar_view)
		tunerIndicatorView = rootView.findViewById(R.id.tunerIndicator)
        permissionRequestText = rootView.findViewById(R.id.permissionRequestText)
        val button: Button = rootView.findViewById(R.id.permissionButtonAllowAccess)
        button.setOnClickListener(TunerClickListener(this, 2))

        tunerEngine = TunerEngine.getInstance()
		// The engine keeps a reference to this fragment through its fragmentHolder.
		tunerEngine.fragmentHolder.fragment = this

        updateTunerView()
        startTuner() //request permission
		return rootView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.menuitem_Settings -> {
                val intent = Intent(requireActivity(), SettingsActivity::class.java)
                requireActivity().startActivity(intent)
                return true
            }
        }

		// Returning false passes every item other than Settings on to other handlers.
		return false
    }

	override fun onPause() {
    	super.onPause()
        tunerEngine.stop()
        // The runnable checks the flag after each 30 ms sleep, so the thread exits within about
        // one cycle.
        stringPlayRunnable.running = false
    }

    override fun onResume() {
    	super.onResume()
        Analytics.getInstance(context).logScreenView("TunerFragment")

        val preferences: SharedPreferences = AppPreferences.getPreferences(context)
        // Counts visits: a stored 4 is written back as 5, and apply saves it asynchronously.
        var sessionsCount = preferences.getInt("KEY_SESSIONS_COUNT", 0)
        val editor = preferences.edit()
        editor.putInt("KEY_SESSIONS_COUNT", ++sessionsCount)
        editor.apply()

        updateTunerView()
        requireActivity().invalidateOptionsMenu()
        requireActivity().title = resources.getString(R.string.app_name)
        // Without permission the engine stays stopped here, because the permission request is made
        // by startTuner.
        if(ContextCompat.checkSelfPermission(requireContext(), RECORD_AUDIO) == PERMISSION_GRANTED) {
            tunerEngine.start()
        }

        val context = requireActivity().applicationContext
        AudioPlayer.getInstance(context)

        // The application context outlives the fragment, which matters because the background
        // thread may briefly keep running after onPause.
        stringPlayRunnable = StringPlayRunnable(requireContext().applicationContext)
        Thread(stringPlayRunnable).start()
    }

    fun startTuner() {
        // The callback is registered only when permission is missing.
        val permissionCall = PermissionResultCallback(this)

        //Only permission for microphone usage is required.
        if (ContextCompat.checkSelfPermission(requireContext(), RECORD_AUDIO) == PERMISSION_GRANTED) {
            tunerEngine.start()
            updateTunerView()
            return
        }

        //Register the permission call back, which handles getting the microphone permission
        PermissionCallbacks.callbacks[PermissionType.RECORD_AUDIO] = permissionCall

        // Show dialog asking for permission to use mic
        ActivityCompat.requestPermissions(requireActivity(), arrayOf(RECORD_AUDIO), PermissionType.RECORD_AUDIO.ordinal)
    }

    fun updateTunerView() {
        //any new settings in "tunerState" influencing the GUI?
        val tunerState = TuningUtils.getTunerState(requireContext())

        //update text with tuning name
        val tuningName = tunerState.tuning.getDisplayName(context)
        textViewTuningName.text = tuningName

        // load the instrument bitmap, reusing the cached one when it belongs to the same instrument type
        synchronized(instrumentView) {
            TuningUtils.getTunerState(instrumentView.context)
            // The bitmap work runs only when the view is not yet set to type 2, so repeated calls
            // skip it.
            if (2 != instrumentView.instrumentType) {
                instrumentView.instrumentType = 2
                // The ukulele drawable is chosen only when EnumSupport.ordinal(2) equals 1;
                // otherwise the id is -1.
                val instrumentResID = if (EnumSupport.ordinal(2) != 1) -1 else R.drawable.tuner_ukulele
                // A bitmap cached for the same type is reused. Otherwise the old one is recycled
                // before its replacement is decoded, so the cache holds one bitmap.
                if (BitmapCache.instrumentType != instrumentView.instrumentType) {
                    val cachedBitmap: Bitmap? = BitmapCache.bitmap
                    cachedBitmap?.recycle()
                    BitmapCache.bitmap = BitmapFactory.decodeResource(instrumentView.context.resources, instrumentResID)
                    BitmapCache.instrumentType = instrumentView.instrumentType
                }
                // For a 400 by 1000 bitmap the ratio is 0.4.
                instrumentView.aspectRatio = BitmapCache.bitmap!!.width.toFloat() / BitmapCache.bitmap!!.height
                // Before the first layout pass, width and height are 0, so updateLayout is
                // deferred.
                if (instrumentView.width > 0 && instrumentView.height > 0) {
                    instrumentView.updateLayout()
                }
            }
        }

        textViewRefNoteFreq.visibility = View.VISIBLE
        // The text is the frequency's string form followed by Hz.
        textViewRefNoteFreq.text = "" + tunerState.frequency + "Hz"

        ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), RECORD_AUDIO)
        ContextCompat.checkSelfPermission(requireContext(), RECORD_AUDIO)

        //show permission request instruction, if no permission was given
        if(ContextCompat.checkSelfPermission(requireContext(), RECORD_AUDIO) == PERMISSION_GRANTED) {
            tunerIndicatorView.visibility = View.VISIBLE
            permissionRequestText.visibility = View.GONE
        }
        else {
            tunerIndicatorView.visibility = View.GONE
            permissionRequestText.visibility = View.VISIBLE
        }
    }
}
