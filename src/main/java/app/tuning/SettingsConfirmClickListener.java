/*
 * Confirms one of two settings dialogs, chosen by which constructor built it. The RadioGroup form
 * (action 0) saves the checked note-names option as an Instrument ordinal; the RefreshListener
 * form (action 1) deletes custom tunings by zeroing their count, pruning custom ids from the
 * recent-tunings list, reloading tuner state and refreshing the caller.
 */
package app.tuning;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.chords.tuning.Instrument;

import com.calrilia.ukuleletools.R;

import prefs.AppPreferences;
import ui.RefreshListener;

public final class SettingsConfirmClickListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * Holds the RadioGroup for action 0 or the RefreshListener for action 1; onClick casts it by
     * action, so the two must match.
     */
    public final Object source;
    public final FragmentActivity activity;

    public SettingsConfirmClickListener(FragmentActivity fragmentActivity, RefreshListener callback) {
        this.action = 1;
        this.activity = fragmentActivity;
        this.source = callback;
    }

    public SettingsConfirmClickListener(RadioGroup radioGroup, FragmentActivity fragmentActivity) {
        this.action = 0;
        this.source = radioGroup;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FragmentActivity activity = this.activity;
        // Any action other than 0 takes the delete path.
        if (this.action == 0) {
            RadioGroup radioGroup = (RadioGroup) this.source;
            int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
            // Precondition: one of radio0 to radio3 is checked, otherwise noteNames is still null
            // when its ordinal is read.
            Instrument noteNames = null;
            if (checkedRadioButtonId == R.id.radio0) {
                // Radio button n maps to Instrument.values()[n], and that index is what
                // KEY_NOTE_NAMES stores.
                noteNames = Instrument.values()[0];
            } else if (checkedRadioButtonId == R.id.radio1) {
                noteNames = Instrument.values()[1];
            } else if (checkedRadioButtonId == R.id.radio2) {
                noteNames = Instrument.values()[2];
            } else if (checkedRadioButtonId == R.id.radio3) {
                noteNames = Instrument.values()[3];
            }
            SharedPreferences.Editor edit = AppPreferences.getPreferences(activity).edit();
            edit.putInt("KEY_NOTE_NAMES", noteNames.ordinal());
            edit.apply();
            Analytics analytics = Analytics.getInstance(activity);
            noteNames.name();
            analytics.getClass();
            return;
        }
        SharedPreferences preferences = AppPreferences.getPreferences(activity);
        preferences.getInt(TuningUtils.keyFor("KEY_TUNER_TUNING_CUSTOM_COUNT"), 0);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(TuningUtils.keyFor("KEY_TUNER_TUNING_CUSTOM_COUNT"), 0);
        String lastKey = TuningUtils.keyFor("KEY_TUNER_TUNING_LAST");
        String kept = "";
        // Drops custom tuning ids (1000 and above) from the list of recent tunings.
        for (String id : preferences.getString(lastKey, "").split(",")) {
            // Every stored entry must parse as an int. An empty stored string splits into one
            // empty entry, which is skipped.
            if (id.length() > 0 && Integer.parseInt(id) < 1000) {
                // Example: a stored "3,1002,7" keeps "3" and "7", building "3,7,".
                kept = kept + id + ",";
            }
        }
        // Drops the trailing comma, so "3,7," becomes "3,7"; if every id was custom, kept is empty
        // and an empty string is stored.
        String result = kept.length() > 0 ? kept.substring(0, kept.length() - 1) : kept;
        edit.putString(TuningUtils.keyFor("KEY_TUNER_TUNING_LAST"), result);
        edit.apply();
        // The reload follows the apply so it sees the pruned list and the zero count.
        TuningUtils.reloadTunerState(activity);
        Toast.makeText(activity, "Custom tunings deleted", Toast.LENGTH_LONG).show();
        Analytics.getInstance(activity).getClass();
        ((RefreshListener) this.source).refresh();
    }
}
