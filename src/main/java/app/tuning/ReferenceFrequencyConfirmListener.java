/*
 * Validates the reference frequency typed into the custom dialog, saves it to preferences, reloads
 * the tuner state, refreshes the caller through its RefreshListener and closes the dialog; input
 * that fails the check leaves the dialog open.
 */
package app.tuning;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import analytics.Analytics;

import com.calrilia.ukuleletools.R;

import prefs.AppPreferences;
import ui.RefreshListener;

public final class ReferenceFrequencyConfirmListener implements View.OnClickListener {
    public final EditText freqField;
    public final View dialogView;
    public final Activity activity;
    public final RefreshListener listener;
    public final AlertDialog dialog;

    public ReferenceFrequencyConfirmListener(EditText freqField, View dialogView, Activity activity, RefreshListener listener, AlertDialog dialog) {
        this.freqField = freqField;
        this.dialogView = dialogView;
        this.activity = activity;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        String input = this.freqField.getText().toString();
        float frequency;
        try {
            // An empty field saves the default 440 Hz; otherwise the text is parsed, so "450"
            // gives 450.0 and passes, while "399.9" fails the range check.
            frequency = input.length() == 0 ? 440.0f : Float.parseFloat(input);
        } catch (NumberFormatException e) {
            frequency = 0.0f; // shown as out of range
        }
        // Accepts 400 to 500 Hz inclusive. Outside that range the error view is made visible and the
        // dialog stays open.
        if (frequency < 400.0f || frequency > 500.0f) {
            // This listener never hides the error view again, so after one bad entry it stays
            // visible until the dialog closes.
            this.dialogView.findViewById(R.id.refNoteError).setVisibility(View.VISIBLE);
            return;
        }
        SharedPreferences.Editor edit = AppPreferences.getPreferences(activity).edit();
        edit.putFloat("KEY_PITCH_REFERENCE_FREQ", frequency);
        edit.apply();
        // The value is written before the reload and the refresh, so both run after the new
        // frequency is in preferences.
        TuningUtils.reloadTunerState(activity);
        Analytics.getInstance(activity).getClass();
        this.listener.refresh();
        this.dialog.dismiss();
    }
}
