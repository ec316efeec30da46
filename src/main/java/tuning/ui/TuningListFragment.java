/*
 * Lists the built-in and custom tunings, with the last used ones first under a header of their
 * own, and offers menu actions to add a custom tuning or clear the custom ones. onCreateView binds
 * the ListView, and onResume rebuilds the list each time the screen appears. populateList turns
 * tuning ordinals into title and subtitle maps, inserts empty maps for the header rows and wires
 * up the adapter and the click handler. The add action opens a dialog that edits six pitches and
 * saves a name and the MIDI numbers to preferences under a running counter; both menu items are
 * hidden when the menu is created.
 */
package tuning.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import analytics.Analytics;

import app.chords.Tuning;
import app.chords.tuning.Pitch;
import app.chords.TuningLibrary;
import app.tuning.NoOpClickListener;
import app.tuning.SettingsConfirmClickListener;
import app.tuning.TuningUtils;

import callback.IndexedCallback;

import com.calrilia.ukuleletools.R;
import com.calrilia.ukuleletools.tuninglist.TuningListActivity;

import common.AppFeatures;

import prefs.AppPreferences;

import widgets.ItemClickHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TuningListFragment extends Fragment
{
    /**
     * Set in onCreateView; populateList uses it, so the list can only be filled after the view
     * exists.
     */
    public ListView tuningListView;

    /**
     * Rows in display order, separator maps included, so an index into this list is also an
     * adapter position.
     */
    public ArrayList tuningItems;

    // Closes the hosting list activity, or pops this fragment off the back stack
    public final void goBack() {
        if (getActivity() instanceof TuningListActivity) {
            getActivity().finish();
            return;
        }
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.popBackStack();
    }

    /**
     * Set by populateList and used to seed the add dialog's pitches; until populateList has run it
     * is null.
     */
    public Tuning lastTuning;

    public TuningListFragment()
    {
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        Analytics.getInstance(getContext()).logScreenView("TuningsListFragment");

        // The list is rebuilt on every resume, so tunings added or cleared elsewhere show up on
        // return.
        populateList();

        getActivity().setTitle(getResources().getString(R.string.tuner_tunings_fragment_title));
    }

    public final void populateList()
    {
        // by convention the last used tunings appear at the top of the list
        final ArrayList<Integer> lastUsed = new ArrayList<Integer>();

        final ArrayList<Integer> otherTunings = new ArrayList<Integer>();

        final Context context = getContext();

        TuningUtils.getTunerState(getContext());

        // loadLastTuning fills the two ordinal lists and returns the tuning that was used last.
        lastTuning = TuningUtils.loadLastTuning(context, lastUsed, otherTunings);

        final ArrayList<Integer> tuningOrdinals = new ArrayList<Integer>();

        tuningOrdinals.addAll(lastUsed);
        tuningOrdinals.addAll(otherTunings);

        final ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        for (final int ordinal : tuningOrdinals)
        {
            final Tuning tuning;

            // Ordinals from 1000 on point into the custom tunings
            if (ordinal < 1000)
            {
                tuning = (Tuning) TuningLibrary.tunings.get(ordinal);
            }
            else
            {
                // Custom ordinals are offset by 1000, e.g. ordinal 1002 loads the third custom
                // tuning; the custom list is loaded again for each custom row.
                tuning = TuningUtils.loadCustomTunings(getContext()).get(ordinal - 1000);
            }

            final HashMap<String, Object> map = new HashMap<String, Object>();

            map.put("DATA_KEY_TUNING_ORDINAL", ordinal);
            // The title and subtitle keys are the ones TuningListAdapter reads for tuning rows.
            map.put("DATA_KEY_TITLE", tuning.getDisplayName(getContext()));
            map.put("DATA_KEY_SUBTITLE", tuning.describe(TuningUtils.getNoteNames(getContext()), true));

            list.add(map);
        }

        // tuningItems and list are the same object, so the header inserts below also change the
        // list built above.
        tuningItems = list;

        final int lastUsedSize = lastUsed.size();

        // When nothing was used last, no headers are added and the adapter gets -1, giving a flat
        // list.
        if (lastUsedSize > 0)
        {
            // Empty entries become the separator rows before the last used
            // and before the other tunings
            tuningItems.add(0, new HashMap<>());
            // With 2 last used tunings, the first header sits at 0, those tunings at 1 and 2, and
            // this header at 3 (lastUsedSize + 1), before the other tunings.
            tuningItems.add(lastUsedSize + 1, new HashMap<>());
        }

        final TuningListAdapter adapter =
            new TuningListAdapter(getContext(), tuningItems, lastUsedSize == 0 ? -1 : lastUsed.size() + 1);

        tuningListView.setAdapter(adapter);

        tuningListView.setOnItemClickListener(
              new ItemClickHandler(
                    1,
                    this,
                    lastUsed));
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
    {
        // Clearing first removes any items already in the menu, so inflating this fragment's menu
        // does not leave duplicates behind.
        menu.clear();
        inflater.inflate(R.menu.tuning_list_menu, menu);

        TuningUtils.getTunerState(getContext());
        menu.findItem(R.id.menuitem_AddCustom).setVisible(false);
        menu.findItem(R.id.menuitem_ClearCustom).setVisible(false);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item)
    {
        if (item.getItemId() == R.id.menuitem_AddCustom)
        {
            Analytics.getInstance(getContext())
                .getClass();

            // Without premium only one custom tuning may be added
            if (!AppFeatures.isPremium(AppPreferences.getPreferences(getContext())))
            {
                final Context context = getContext();

                // A user without premium who has 1 saved custom tuning gets the upgrade dialog;
                // one with 0 goes on to the add dialog.
                if (TuningUtils.loadCustomTunings(context).size() > 0)
                {
                    Analytics.getInstance(getContext())
                        .getClass();

                    final Context dialogContext = getContext();

                    final AlertDialog.Builder upgradeDialog = new AlertDialog.Builder(dialogContext);
                    upgradeDialog.setTitle("Upgrade");
                    upgradeDialog.setPositiveButton("OK", new NoOpClickListener(3));
                    upgradeDialog.setMessage("You need to upgrade to Premium if you want more than one custom tuning. Please go to Settings and purchase the Upgrade.");
                    upgradeDialog.create().show();

                    // Returning true marks the item as handled, so no add dialog follows the
                    // upgrade message.
                    return true;
                }
            }

            final FragmentActivity activity = getActivity();

            final Tuning tuning = this.lastTuning;

            final IndexedCallback onAdded = new IndexedCallback(this, 9);

            // The dialog needs lastTuning to have at least six notes. It edits a new array, so
            // changing the pitches there leaves tuning.notes unchanged.
            final Pitch[] pitches = new Pitch[6];

            for (int i = 0; i < 6; i++)
            {
                pitches[i] = Pitch.fromMidi(tuning.notes[i].toMidi());
            }

            final View view = activity.getLayoutInflater().inflate(R.layout.tuning_custom, null);

            // Each string row gets the shared pitches array and its own index, 0 to 5, matching
            // the six slots filled above.
            TuningUtils.bindCustomTuningString(activity, view.findViewById(R.id.tuning_custom_string1), pitches, 0);
            TuningUtils.bindCustomTuningString(activity, view.findViewById(R.id.tuning_custom_string2), pitches, 1);
            TuningUtils.bindCustomTuningString(activity, view.findViewById(R.id.tuning_custom_string3), pitches, 2);
            TuningUtils.bindCustomTuningString(activity, view.findViewById(R.id.tuning_custom_string4), pitches, 3);
            TuningUtils.bindCustomTuningString(activity, view.findViewById(R.id.tuning_custom_string5), pitches, 4);
            TuningUtils.bindCustomTuningString(activity, view.findViewById(R.id.tuning_custom_string6), pitches, 5);

            final EditText nameEdit = view.findViewById(R.id.tuning_custom_edit_name);

            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setPositiveButton(activity.getResources().getString(R.string.tuner_tunings_add_custom_dialog_button),
                (dialog, which) -> {
                    // Stored like the other custom tunings: a name and the MIDI numbers, comma separated.
                    final SharedPreferences preferences = AppPreferences.getPreferences(activity);
                    // The current count is the slot for the new tuning: with a count of 2, the
                    // name and notes are written under keys ending in 2 and the count becomes 3.
                    final int index = preferences.getInt(TuningUtils.keyFor("KEY_TUNER_TUNING_CUSTOM_COUNT"), 0);
                    final StringBuilder notes = new StringBuilder();
                    for (final Pitch pitch : pitches) {
                        // A comma goes before every number except the first, giving strings such
                        // as 60,64,67.
                        notes.append(notes.length() == 0 ? "" : ",").append(pitch.toMidi());
                    }
                    // The name, notes and new count are written in one edit, so the count never
                    // points past a slot that has no data.
                    preferences.edit()
                        .putString(TuningUtils.keyFor("KEY_TUNER_TUNING_CUSTOM_NAME") + index, nameEdit.getText().toString())
                        .putString(TuningUtils.keyFor("KEY_TUNER_TUNING_CUSTOM") + index, notes.toString())
                        .putInt(TuningUtils.keyFor("KEY_TUNER_TUNING_CUSTOM_COUNT"), index + 1)
                        .apply();
                    // The callback runs only after the preferences edit, and it receives the slot
                    // index of the new tuning.
                    onAdded.call(index);
                });
            builder.setNegativeButton(activity.getResources().getString(android.R.string.cancel), new NoOpClickListener(1));
            builder.setView(view);
            builder.create().show();

            return true;
        }
        else if (item.getItemId() == R.id.menuitem_ClearCustom)
        {
            Analytics.getInstance(getContext())
                .getClass();

            final FragmentActivity activity = getActivity();

            // A reference to populateList is given to the confirm listener as the step that
            // refreshes the list.
            final ui.RefreshListener onConfirm = this::populateList;

            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getResources().getString(R.string.tuner_tunings_clear_custom_confirm));
            builder.setPositiveButton(activity.getResources().getString(android.R.string.ok), new SettingsConfirmClickListener(activity, onConfirm));
            builder.setNegativeButton(activity.getResources().getString(android.R.string.cancel), new NoOpClickListener(2));
            builder.create().show();

            return true;
        }

        return false;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View v = inflater.inflate(R.layout.tuning_list_fragment, container, false);

        // This has to run before onResume calls populateList, which reads the view.
        tuningListView = v.findViewById(R.id.tuning_listview);

        return v;
    }
}
