/*
 * Tests TuningListActivity's list and the last-used history behind it. That history is a comma
 * list of tuning indices under keyFor("KEY_TUNER_TUNING_LAST"), newest first. The activity shows
 * it under a "Last used" header and the other tunings under "Other tunings", with no headers when
 * the history is empty.
 */
package tuning.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.calrilia.ukuleletools.R;
import com.calrilia.ukuleletools.tuninglist.TuningListActivity;

import app.tuning.TuningUtils;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class TuningListTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TuningUtils.reloadTunerState(app);
    }

    /**
     * Builds a fresh row view with nothing to reuse and reads one TextView. Header rows carry
     * separatorTitle; tuning rows carry title and subtitle.
     */
    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void listsLastUsedFirstAndATapSavesTheTuning() {
        TuningUtils.saveLastTuning(2, app);
        // History is now "4,2": Baritone, then Low G.
        TuningUtils.saveLastTuning(4, app);
        ActivityController<TuningListActivity> controller = Robolectric.buildActivity(TuningListActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.tuning_listview);
        ListAdapter adapter = list.getAdapter();

        // 7 rows: two headers, the two last-used tunings and the other three of the five tunings.
        assertEquals(7, adapter.getCount());
        assertEquals("Last used", rowText(list, 0, R.id.separatorTitle));
        assertEquals("Baritone", rowText(list, 1, R.id.title));
        assertEquals("D3-G3-B3-E4", rowText(list, 1, R.id.subtitle));
        assertEquals("Low G", rowText(list, 2, R.id.title));
        assertEquals("Other tunings", rowText(list, 3, R.id.separatorTitle));
        assertEquals("Standard", rowText(list, 4, R.id.title));
        assertEquals("Canadian", rowText(list, 6, R.id.title));
        // Header rows are disabled, so they cannot be tapped.
        assertFalse(adapter.isEnabled(0));
        assertFalse(adapter.isEnabled(3));

        // Row 6 is Canadian, tuning 3. The tap puts it first in the history, makes it current and
        // finishes the activity.
        list.performItemClick(null, 6, 6);
        assertEquals("3,4,2", AppPreferences.getPreferences(app).getString(TuningUtils.keyFor("KEY_TUNER_TUNING_LAST"), ""));
        assertEquals("Canadian", TuningUtils.getTunerState(app).tuning.getDisplayName(app));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void withoutHistoryThereAreNoHeaders() {
        ListView list = Robolectric.buildActivity(TuningListActivity.class).setup().get().findViewById(R.id.tuning_listview);
        assertEquals(5, list.getAdapter().getCount());
        assertTrue(list.getAdapter().isEnabled(0));
        assertEquals("Standard", rowText(list, 0, R.id.title));
    }

    @Test
    public void lastUsedKeepsTheNewestFirstAndAtMostThree() {
        TuningUtils.saveLastTuning(1, app);
        TuningUtils.saveLastTuning(2, app);
        TuningUtils.saveLastTuning(3, app);
        // A repeat moves to the front without a second copy: "3,2,1" becomes "1,3,2".
        TuningUtils.saveLastTuning(1, app);
        assertEquals("1,3,2", AppPreferences.getPreferences(app).getString(TuningUtils.keyFor("KEY_TUNER_TUNING_LAST"), ""));
        // A fourth distinct tuning drops the oldest, keeping at most three.
        TuningUtils.saveLastTuning(4, app);
        assertEquals("4,1,3", AppPreferences.getPreferences(app).getString(TuningUtils.keyFor("KEY_TUNER_TUNING_LAST"), ""));
    }

    @Test
    public void clearingCustomTuningsDropsThemFromTheLastUsed() {
        // Two custom tunings, only index 0 named; the history mixes them in as 1000 and 1001 among
        // built-in 2 and 4.
        AppPreferences.getPreferences(app).edit()
                .putInt(TuningUtils.keyFor("KEY_TUNER_TUNING_CUSTOM_COUNT"), 2)
                .putString(TuningUtils.keyFor("KEY_TUNER_TUNING_CUSTOM_NAME") + 0, "Mine")
                .putString(TuningUtils.keyFor("KEY_TUNER_TUNING_CUSTOM") + 0, "55,60,64,69")
                .putString(TuningUtils.keyFor("KEY_TUNER_TUNING_CUSTOM") + 1, "57,62,66,71")
                .putString(TuningUtils.keyFor("KEY_TUNER_TUNING_LAST"), "1000,2,1001,4").apply();
        TuningUtils.reloadTunerState(app);
        assertEquals("Mine", TuningUtils.getTunerState(app).tuning.getDisplayName(app));

        TuningListActivity activity = Robolectric.buildActivity(TuningListActivity.class).setup().get();
        boolean[] refreshed = {false};
        // With a null dialog and button 0 the listener deletes the custom tunings and strips 1000
        // and 1001 from the history. It leaves Low G, entry 2, current and runs the refresh
        // callback.
        new app.tuning.SettingsConfirmClickListener(activity, () -> refreshed[0] = true).onClick(null, 0);
        assertEquals("2,4", AppPreferences.getPreferences(app).getString(TuningUtils.keyFor("KEY_TUNER_TUNING_LAST"), ""));
        assertEquals(0, TuningUtils.loadCustomTunings(app).size());
        assertEquals("Low G", TuningUtils.getTunerState(app).tuning.getDisplayName(app));
        assertTrue(refreshed[0]);

        // with no last-used list stored yet, an empty list is saved
        AppPreferences.getPreferences(app).edit().remove(TuningUtils.keyFor("KEY_TUNER_TUNING_LAST")).apply();
        new app.tuning.SettingsConfirmClickListener(activity, () -> refreshed[0] = true).onClick(null, 0);
        // Default null tells an absent key apart from the empty string the listener writes.
        assertEquals("", AppPreferences.getPreferences(app).getString(TuningUtils.keyFor("KEY_TUNER_TUNING_LAST"), null));
    }
}
