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

/**
 * A single listener serves every settings preference, and the action picks the behavior. 0 is
 * upgrade, 1 reference frequency, 2 tuning list, 3 note names, 4 and 5 other apps, 6 about, and
 * anything else the theme dialog.
 */
public final class SettingsClickListener implements Preference.OnPreferenceClickListener {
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
                // This only obtains the Analytics instance; no event is logged for this action.
                Analytics.getInstance(fragment.getActivity()).getClass();
                // Passed on as the refresh listener that the frequency dialog calls after a valid
                // save.
                SettingsFragment.showReferenceFreqDialog(fragment.getActivity(), fragment::updateSummaries);
                return true;
            case 2:
                Analytics.getInstance(fragment.getActivity()).getClass();
                fragment.startActivity(new Intent(fragment.getActivity(), TuningListActivity.class));
                return true;
            case 3:
                FragmentActivity activity2 = fragment.getActivity();
                View inflate = activity2.getLayoutInflater().inflate(R.layout.settings_note_names, null);
                RadioGroup radioGroup = (RadioGroup) inflate.findViewById(R.id.radioGroup1);
                // Preselects the button for the saved ordinal, 0 to 3. Any other ordinal leaves no
                // button checked.
                int noteNamesIndex = TuningUtils.getNoteNames(activity2).ordinal();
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
                AlertDialog.Builder builder = new AlertDialog.Builder(activity2);
                // The checked button is read only when OK is pressed, so Cancel saves nothing.
                builder.setPositiveButton(activity2.getString(android.R.string.ok), new SettingsConfirmClickListener(radioGroup, activity2));
                builder.setNegativeButton(activity2.getString(android.R.string.cancel), new NoOpClickListener(0));
                builder.setTitle(activity2.getResources().getString(R.string.tuner_settings_note_names_dialog_title));
                builder.setView(inflate);
                builder.create().show();
                return true;
            case 4:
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
                FragmentActivity activity3 = fragment.getActivity();
                // KEY_THEME stores an index into TextUtil.values(3), with 2 as the default.
                // TextUtil.ordinal maps the theme back below.
                int theme = TextUtil.values(3)[AppPreferences.getPreferences(activity3).getInt("KEY_THEME", 2)];
                View inflate2 = activity3.getLayoutInflater().inflate(R.layout.settings_theme, null);
                RadioGroup radioGroup2 = (RadioGroup) inflate2.findViewById(R.id.radioGroup1);
                // Only ordinals 0 to 2 preselect a button.
                int themeIndex = TextUtil.ordinal(theme);
                if (themeIndex != 0) {
                    if (themeIndex != 1) {
                        if (themeIndex == 2) {
                            radioGroup2.check(R.id.radio2);
                        }
                    } else {
                        radioGroup2.check(R.id.radio1);
                    }
                } else {
                    radioGroup2.check(R.id.radio0);
                }
                AlertDialog.Builder themeDialogBuilder = new AlertDialog.Builder(activity3);
                themeDialogBuilder.setTitle(activity3.getResources().getString(R.string.tuner_settings_theme_dialog_title));
                themeDialogBuilder.setView(inflate2);
                AlertDialog themeDialog = themeDialogBuilder.create();
                // radio0 passes option 1, radio1 passes option 2 and radio2 passes option 0.
                // ThemeOptionClickListener turns these into themes 1, 2 and 3.
                inflate2.findViewById(R.id.radio0).setOnClickListener(new ThemeOptionClickListener(theme, activity3, themeDialog, 1));
                inflate2.findViewById(R.id.radio1).setOnClickListener(new ThemeOptionClickListener(theme, activity3, themeDialog, 2));
                inflate2.findViewById(R.id.radio2).setOnClickListener(new ThemeOptionClickListener(theme, activity3, themeDialog, 0));
                themeDialog.show();
                return true;
        }
    }
}
