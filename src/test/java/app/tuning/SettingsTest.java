/*
 * Opens the settings and about screens and checks the summaries, the dialog behind each
 * preference, and what premium users see. open builds a fresh activity and finds the preference
 * fragment in main_fragment. click calls a preference's click listener directly instead of tapping
 * the list, and latestDialog reads the dialog that the click produced. setUp reloads the tuner
 * state, so it matches the stored preferences before each test.
 */
package app.tuning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;

import com.calrilia.ukuleletools.AboutActivity;
import com.calrilia.ukuleletools.R;
import com.calrilia.ukuleletools.inappbilling.UpgradeActivity;
import com.calrilia.ukuleletools.settings.SettingsActivity;
import com.calrilia.ukuleletools.tuninglist.TuningListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    private SettingsActivity activity;
    private SettingsFragment fragment;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TuningUtils.reloadTunerState(app);
    }

    private void open() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private Preference click(String key) {
        Preference preference = fragment.findPreference(key);
        // If the key has no preference or no click listener, this line throws a
        // NullPointerException.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        return preference;
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void summariesShowTheCurrentValuesAndEntriesOpenTheirScreens() {
        open();
        // The defaults are a 440 Hz reference, the standard tuning followed by its strings' notes,
        // and the system theme.
        assertEquals("440.0 Hz", fragment.findPreference("KEY_PITCH_REFERENCE_FREQ_PREF").getSummary().toString());
        assertEquals("Standard: G4-C4-E4-A4", fragment.findPreference("KEY_TUNING_PREF").getSummary().toString());
        assertEquals("System default", fragment.findPreference("PREF_THEME").getSummary().toString());
        assertNotNull(fragment.findPreference("pref_category_upgrade"));

        click("KEY_PREMIUM_UPGRADE_PREF");
        assertEquals(UpgradeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click("KEY_TUNING_PREF");
        assertEquals(TuningListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click("PREF_ABOUT");
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // any preference change rebuilds the summaries
        AppPreferences.getPreferences(app).edit().putInt("KEY_NOTE_NAMES", 3).apply();
        // Scheme 3 names notes in solfege, so the summary switches to Do, Do#, Re … Si without
        // reopening the screen.
        assertEquals("Do, Do#, Re … Si", fragment.findPreference("KEY_NOTE_NAMES_PREF").getSummary().toString());
    }

    @Test
    public void recreatingKeepsOneSettingsFragment() {
        open();
        // recreate destroys the activity and rebuilds it from saved state; the restored fragment
        // must not be joined by a second one.
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void premiumUsersLoseTheUpgradeAndOtherAppsEntries() {
        AppPreferences.getPreferences(app).edit().putBoolean("KEY_PREMIUM_UPGRADE_STATUS", true).apply();
        open();
        // With premium stored before opening, the upgrade and other apps categories and the
        // upgrade entry are removed, not just hidden, while About stays.
        assertNull(fragment.findPreference("pref_category_upgrade"));
        assertNull(fragment.findPreference("KEY_PREMIUM_UPGRADE_PREF"));
        assertNull(fragment.findPreference("pref_category_other_apps"));
        assertNotNull(fragment.findPreference("PREF_ABOUT"));
    }

    @Test
    public void referenceFrequencyIsSavedOnlyBetween400And500() {
        open();
        click("KEY_PITCH_REFERENCE_FREQ_PREF");
        AlertDialog dialog = latestDialog();
        EditText field = dialog.findViewById(R.id.dialogEditText);
        // The field starts with the stored reference written as a float, 440.0.
        assertEquals("440.0", field.getText().toString());

        field.setText("520");
        dialog.findViewById(R.id.btnOK).performClick();
        // 520 is outside 400 to 500, so the error shows, the dialog stays open and the saved
        // frequency is unchanged.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.refNoteError).getVisibility());
        assertTrue(dialog.isShowing());
        assertEquals(440f, TuningUtils.getTunerState(app).frequency, 0f);

        // text that is no number shows the same error
        field.setText(".");
        dialog.findViewById(R.id.btnOK).performClick();
        assertTrue(dialog.isShowing());

        field.setText("442.5");
        // 442.5 is in range, so it is saved, the dialog closes and the summary is rebuilt to
        // match.
        dialog.findViewById(R.id.btnOK).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(442.5f, TuningUtils.getTunerState(app).frequency, 0f);
        assertEquals("442.5 Hz", fragment.findPreference("KEY_PITCH_REFERENCE_FREQ_PREF").getSummary().toString());

        click("KEY_PITCH_REFERENCE_FREQ_PREF");
        dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.dialogEditText)).setText("");
        dialog.findViewById(R.id.btnOK).performClick();
        // An empty field stores 440 again, replacing the 442.5 saved above.
        assertEquals(440f, AppPreferences.getPreferences(app).getFloat("KEY_PITCH_REFERENCE_FREQ", 0f), 0f);

        click("KEY_PITCH_REFERENCE_FREQ_PREF");
        dialog = latestDialog();
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noteNamesDialogSavesTheScheme() {
        // The D tuning is selected first, because its notes F# and B are named differently by each
        // scheme.
        TuningUtils.saveLastTuning(1, app);
        open();
        click("KEY_NOTE_NAMES_PREF");
        AlertDialog dialog = latestDialog();
        RadioGroup group = dialog.findViewById(R.id.radioGroup1);
        // Scheme 0 starts checked. Choosing radio2 saves scheme 2, which names F# as Fis and B as
        // H, as the rebuilt tuning summary shows.
        assertEquals(R.id.radio0, group.getCheckedRadioButtonId());
        group.check(R.id.radio2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, AppPreferences.getPreferences(app).getInt("KEY_NOTE_NAMES", 0));
        assertEquals("D tuning: A4-D4-Fis4-H4", fragment.findPreference("KEY_TUNING_PREF").getSummary().toString());
    }

    @Test
    public void themeDialogSavesANewChoiceAndRestarts() {
        open();
        click("PREF_THEME");
        AlertDialog dialog = latestDialog();
        // the current theme only closes the dialog
        dialog.findViewById(R.id.radio2).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click("PREF_THEME");
        latestDialog().findViewById(R.id.radio0).performClick();
        // radio0 stores ordinal 0, the light theme, applies MODE_NIGHT_NO and restarts from
        // MainActivity. The fallback of 2 keeps this check from passing if nothing was written.
        assertEquals(0, AppPreferences.getPreferences(app).getInt("KEY_THEME", 2));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.calrilia.ukuleletools.MainActivity", restart.getComponent().getClassName());
        assertEquals("Light", fragment.findPreference("PREF_THEME").getSummary().toString());
    }

    @Test
    public void otherAppsWithoutAStoreShowAToast() {
        open();
        // checkActivities makes startActivity throw when no activity can take the intent, so
        // opening the store fails and the failure toast appears.
        shadowOf(app).checkActivities(true);
        click("PREF_MUSICTHEORY_PROMOTE");
        assertEquals("Failed to open Google Play Store", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersionAndHidesOtherAppsForPremium() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.about_other_apps_view_myear).getVisibility());
        // The social link starts a view intent, and the privacy menu item opens a URI containing
        // privacy.
        about.findViewById(R.id.about_activity_facebook).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
        shadowOf(about).clickMenuItem(R.id.menuitem_privacyPolicy);
        assertTrue(shadowOf(about).getNextStartedActivity().getData().toString().contains("privacy"));

        // Once premium is stored, a new about screen marks the version with (Premium) and hides
        // both other apps views.
        AppPreferences.getPreferences(app).edit().putBoolean("KEY_PREMIUM_UPGRADE_STATUS", true).apply();
        AboutActivity premium = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String version = ((TextView) premium.findViewById(R.id.about_activity_txt_version)).getText().toString();
        assertTrue(version, version.startsWith("v") && version.endsWith(" (Premium)"));
        assertEquals(View.GONE, premium.findViewById(R.id.about_other_apps_view_myear).getVisibility());
        assertEquals(View.GONE, premium.findViewById(R.id.about_other_apps_txt).getVisibility());
    }
}
