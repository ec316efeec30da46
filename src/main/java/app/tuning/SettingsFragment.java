/*
 * Shows the tuner's settings screen from R.xml.settings, wiring each preference to a
 * SettingsClickListener and keeping their summaries in step with stored values. updateSummaries
 * reads the tuner state and preferences and runs at creation, on every resume and on every
 * shared-preference change, because the fragment listens for changes from onCreatePreferences
 * until onDestroy. Two static helpers serve the click handlers: one saves a theme and relaunches
 * the app, the other shows the reference-frequency dialog.
 */
package app.tuning;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import analytics.Analytics;

import com.calrilia.ukuleletools.R;

import common.AppFeatures;
import prefs.AppPreferences;
import prefs.DialogDismissListener;
import ui.RefreshListener;
import util.TextUtil;

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Preferences looked up once in onCreatePreferences; updateSummaries and the removal of the
     * upgrade entry use them.
     */
    public PreferenceScreen screen;
    public Preference tuningPref;
    public Preference noteNamesPref;
    public Preference pitchReferencePref;
    public Preference aboutPref;
    public Preference themePref;
    public Preference premiumUpgradePref;
    public Preference myearPromotePref;

    /**
     * Stores the theme's TextUtil.ordinal under KEY_THEME, applies it and relaunches the app's
     * launch activity with FLAG_ACTIVITY_CLEAR_TOP so it starts over under the new theme; theme
     * must be 1, 2 or 3, otherwise a NullPointerException is thrown.
     */
    public static void setThemeAndRestart(FragmentActivity activity, int theme) {
        SharedPreferences.Editor edit = AppPreferences.getPreferences(activity).edit();
        edit.putInt("KEY_THEME", TextUtil.ordinal(theme));
        edit.apply();
        Analytics analytics = Analytics.getInstance(activity);
        // Only the three known themes are valid.
        if (theme != 1 && theme != 2 && theme != 3) {
            throw null;
        }
        analytics.getClass();
        TuningUtils.applyTheme(activity);
        Intent launchIntentForPackage = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(launchIntentForPackage);
    }

    /**
     * Uses a custom layout with its own OK and Cancel buttons instead of dialog buttons, so the
     * confirm listener decides whether to dismiss and can keep the dialog open on bad input. The
     * field starts with String.valueOf of the current frequency, for example "440.0".
     */
    public static void showReferenceFreqDialog(FragmentActivity activity, RefreshListener action) {
        PitchConfig tunerConfig = TuningUtils.getTunerState(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.reference_note_freq_dialog, null);
        EditText frequencyEdit = dialogView.findViewById(R.id.dialogEditText);
        frequencyEdit.setText(String.valueOf(tunerConfig.frequency));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.tuner_settings_pitch_ref_freq));
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        dialogView.findViewById(R.id.btnOK).setOnClickListener(new ReferenceFrequencyConfirmListener(frequencyEdit, dialogView, activity, action, alertDialog));
        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new DialogDismissListener(alertDialog, 1));
        alertDialog.show();
    }

    /**
     * findPreference results are used without null checks, so every key looked up here must exist
     * in R.xml.settings or a NullPointerException follows; the numbers passed to
     * SettingsClickListener pick its branches.
     */
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings, rootKey);
        this.screen = getPreferenceScreen();
        this.premiumUpgradePref = findPreference("KEY_PREMIUM_UPGRADE_PREF");
        this.pitchReferencePref = findPreference("KEY_PITCH_REFERENCE_FREQ_PREF");
        this.tuningPref = findPreference("KEY_TUNING_PREF");
        this.noteNamesPref = findPreference("KEY_NOTE_NAMES_PREF");
        this.aboutPref = findPreference("PREF_ABOUT");
        this.themePref = findPreference("PREF_THEME");
        this.myearPromotePref = findPreference("PREF_MYEAR_PROMOTE");
        Preference musicTheoryPromotePref = findPreference("PREF_MUSICTHEORY_PROMOTE");
        this.premiumUpgradePref.setOnPreferenceClickListener(new SettingsClickListener(this, 0));
        this.pitchReferencePref.setOnPreferenceClickListener(new SettingsClickListener(this, 1));
        this.tuningPref.setOnPreferenceClickListener(new SettingsClickListener(this, 2));
        this.noteNamesPref.setOnPreferenceClickListener(new SettingsClickListener(this, 3));
        musicTheoryPromotePref.setOnPreferenceClickListener(new SettingsClickListener(this, 4));
        this.myearPromotePref.setOnPreferenceClickListener(new SettingsClickListener(this, 5));
        this.aboutPref.setOnPreferenceClickListener(new SettingsClickListener(this, 6));
        this.themePref.setOnPreferenceClickListener(new SettingsClickListener(this, 7));
        updateSummaries();
        // Registered here and unregistered in onDestroy, so any preference change while the
        // fragment exists reruns updateSummaries.
        AppPreferences.getPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);
    }

    public final void updateSummaries() {
        PreferenceGroup purchaseCategory = (PreferenceCategory) findPreference("pref_category_upgrade");
        PreferenceCategory otherAppsCategory = (PreferenceCategory) findPreference("pref_category_other_apps");
        PitchConfig tunerConfig = TuningUtils.getTunerState(getActivity());
        SharedPreferences preferences = AppPreferences.getPreferences(getActivity());
        // The null checks let repeated calls pass: once a category is removed from the screen,
        // findPreference no longer returns it.
        if (AppFeatures.isPremium(preferences) && purchaseCategory != null) {
            purchaseCategory.removePreference(this.premiumUpgradePref);
            this.screen.removePreference(purchaseCategory);
        }
        if (AppFeatures.hideOtherApps(getActivity()) && otherAppsCategory != null) {
            this.screen.removePreference(otherAppsCategory);
        }
        // Example: a frequency of 440.0 gives the summary "440.0 Hz".
        this.pitchReferencePref.setSummary(tunerConfig.frequency + " Hz");
        // The tuning summary is the display name, a colon, then the notes described with the
        // chosen note-names setting.
        String tuningSummary = tunerConfig.tuning.getDisplayName(getActivity()) + ": " + tunerConfig.tuning.describe(TuningUtils.getNoteNames(getActivity()), false);
        this.tuningPref.setSummary(tuningSummary);
        this.noteNamesPref.setSummary(TuningUtils.getNoteNames(getActivity()).label);
        Preference themePref = this.themePref;
        // Decoded from KEY_THEME the same way as in SettingsClickListener: 1 is light, 2 dark, 3
        // system; any other value throws a NullPointerException.
        int theme = TextUtil.values(3)[AppPreferences.getPreferences(getActivity()).getInt("KEY_THEME", 2)];
        int summaryRes;
        if (theme == 1) {
            summaryRes = R.string.tuner_settings_theme_type_light;
        } else if (theme == 2) {
            summaryRes = R.string.tuner_settings_theme_type_dark;
        } else if (theme == 3) {
            summaryRes = R.string.tuner_settings_theme_type_system;
        } else {
            throw null;
        }
        themePref.setSummary(themePref.getContext().getString(summaryRes));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreatePreferences so the listener does not stay
        // registered after the fragment is gone.
        AppPreferences.getPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.getInstance(getContext()).logScreenView("SettingsFragment");
        // Refreshes in case values changed while another screen, such as the tuning list, was in
        // front.
        updateSummaries();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Refreshes for every key, not only the ones it shows.
        updateSummaries();
    }
}
