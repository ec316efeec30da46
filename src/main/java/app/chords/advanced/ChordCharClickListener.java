/*
 * Handles a chord type choice: writes the type's ordinal to the preferences, then asks the
 * dialog's listener to relabel its buttons and refill the fingerings before closing the dialog.
 */
package app.chords.advanced;

import android.content.SharedPreferences;
import android.view.View;

import app.chords.ChordQuality;
import prefs.AppPreferences;

/**
 * A chord type button: saves the type, refreshes the chord finder and closes the dialog.
 */
public final class ChordCharClickListener implements View.OnClickListener {
    public final ChordCharSelectDialog dialog;
    public final ChordQuality quality;

    public ChordCharClickListener(ChordCharSelectDialog dialog, ChordQuality quality) {
        this.dialog = dialog;
        this.quality = quality;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = AppPreferences.getPreferences(dialog.getContext()).edit();
        // The ordinal is what is stored, so reordering ChordQuality changes what saved values
        // mean.
        editor.putInt("KEY_CHORDS_MODE_CHORD_CHARACTER", quality.ordinal());
        editor.apply();
        // apply updates the in-memory preferences at once and writes to disk later, so the refresh
        // below already reads the new type.
        dialog.listener.updateButtonLabels();
        dialog.listener.populateFingerings();
        dialog.dismiss();
    }
}
