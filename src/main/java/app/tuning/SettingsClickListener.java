/*
 * Dispatches clicks on the settings screen's preferences by an action number that SettingsFragment
 * assigns to each preference. Most actions start another activity or open a helper app; action 1
 * opens the reference-frequency dialog and refreshes the fragment's summaries on save. Action 3
 * and the default action build radio-button dialogs preselected from preferences: the note-names
 * choice is saved by an OK button, while each theme radio button applies its theme at once. Every
 * branch returns true, marking the click handled.
 */
package app.tuning;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import analytics.Analytics;

import com.calrilia.ukuleletools.AboutActivity;
import com.calrilia.ukuleletools.R;
import com.calrilia.ukuleletools.inappbilling.UpgradeActivity;
import com.calrilia.ukuleletools.tuninglist.TuningListActivity;

import prefs.AppPreferences;
import util.TextUtil;

public final class SettingsClickListener implements Preference.OnPreferenceClickListener {
    /**
     * 0 is upgrade, 1 reference frequency, 2 tuning list, 3 note names, 4 and 5 the two other
     * apps, 6 about, and any other value the theme dialog.
     */
    public final int action;
    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment settingsFragment, int action) {
        this.action = action;
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                Activity activity = fragment.getActivity();
                activity.startActivity(new Intent(activity, UpgradeActivity.class));
                return true;
            case 1:
                Analytics.getInstance(fragment.getActivity()).getClass();
                // fragment::updateSummaries serves as the RefreshListener, so a saved frequency
                // appears in the preference summary at once.
                SettingsFragment.showReferenceFreqDialog(fragment.getActivity(), fragment::updateSummaries);
                return true;
            case 2:
                Analytics.getInstance(fragment.getActivity()).getClass();
                fragment.startActivity(new Intent(fragment.getActivity(), TuningListActivity.class));
                return true;
            case 3:
                FragmentActivity noteNamesActivity = fragment.getActivity();
                View noteNamesView = noteNamesActivity.getLayoutInflater().inflate(R.layout.settings_note_names, null);
                RadioGroup radioGroup = noteNamesView.findViewById(R.id.radioGroup1);
                // Ordinals 0 to 3 check radio0 to radio3; any other ordinal leaves nothing
                // checked, and pressing OK then reaches SettingsConfirmClickListener with no
                // selection.
                int noteNamesIndex = TuningUtils.getNoteNames(noteNamesActivity).ordinal();
                if (noteNamesIndex != 0) {
                    if (noteNamesIndex != 1) {
                        if (noteNamesIndex != 2) {
                            if (noteNamesIndex == 3) {
                                radioGroup.check(R.id.radio3);
                            }
                        } else {
                            radioGroup.check(R.id.radio2);
                        }
                    } else {
                        radioGroup.check(R.id.radio1);
                    }
                } else {
                    radioGroup.check(R.id.radio0);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(noteNamesActivity);
                // OK saves the checked button through SettingsConfirmClickListener's note-names
                // action; cancel gets a listener that does nothing.
                builder.setPositiveButton(noteNamesActivity.getString(android.R.string.ok), new SettingsConfirmClickListener(radioGroup, noteNamesActivity));
                builder.setNegativeButton(noteNamesActivity.getString(android.R.string.cancel), new NoOpClickListener(0));
                builder.setTitle(noteNamesActivity.getResources().getString(R.string.tuner_settings_note_names_dialog_title));
                builder.setView(noteNamesView);
                builder.create().show();
                return true;
            case 4:
                // Logs which other app was chosen before opening it.
                Analytics.getInstance(fragment.getActivity()).logEvent("settings_other_apps", "musictheory");
                TuningUtils.openMusicTheoryApp(fragment.getActivity());
                return true;
            case 5:
                Analytics.getInstance(fragment.getActivity()).logEvent("settings_other_apps", "myear");
                TuningUtils.openEarTrainingApp(fragment.getActivity());
                return true;
            case 6:
                fragment.startActivity(new Intent(fragment.getActivity(), AboutActivity.class));
                return true;
            default:
                FragmentActivity themeActivity = fragment.getActivity();
                // KEY_THEME holds an index into TextUtil.values(3), defaulting to 2 when unset;
                // setThemeAndRestart writes it back with TextUtil.ordinal, so the two calls must
                // stay inverse.
                int theme = TextUtil.values(3)[AppPreferences.getPreferences(themeActivity).getInt("KEY_THEME", 2)];
                View themeView = themeActivity.getLayoutInflater().inflate(R.layout.settings_theme, null);
                RadioGroup themeRadioGroup = themeView.findViewById(R.id.radioGroup1);
                int themeIndex = TextUtil.ordinal(theme);
                if (themeIndex != 0) {
                    if (themeIndex != 1) {
                        if (themeIndex == 2) {
                            themeRadioGroup.check(R.id.radio2);
                        }
                    } else {
                        themeRadioGroup.check(R.id.radio1);
                    }
                } else {
                    themeRadioGroup.check(R.id.radio0);
                }
                AlertDialog.Builder themeDialogBuilder = new AlertDialog.Builder(themeActivity);
                themeDialogBuilder.setTitle(themeActivity.getResources().getString(R.string.tuner_settings_theme_dialog_title));
                themeDialogBuilder.setView(themeView);
                // The dialog is created before the listeners so each can dismiss it; it has no OK
                // button, because a click on a radio button acts at once.
                AlertDialog themeDialog = themeDialogBuilder.create();
                // Option numbers are not in button order: radio0 passes 1 (theme 1, light), radio1
                // passes 2 (theme 2, dark) and radio2 passes 0 (theme 3, system), as
                // ThemeOptionClickListener maps them.
                themeView.findViewById(R.id.radio0).setOnClickListener(new ThemeOptionClickListener(theme, themeActivity, themeDialog, 1));
                themeView.findViewById(R.id.radio1).setOnClickListener(new ThemeOptionClickListener(theme, themeActivity, themeDialog, 2));
                themeView.findViewById(R.id.radio2).setOnClickListener(new ThemeOptionClickListener(theme, themeActivity, themeDialog, 0));
                themeDialog.show();
                return true;
        }
    }
}
