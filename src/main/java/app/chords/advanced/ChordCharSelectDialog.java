/*
 * A dialog that lets the user pick a chord quality from four groups of buttons: major, minor,
 * dominant and diminished. onCreateView inflates the layout and caches two typefaces taken from
 * the first major button. It then fills each button array in the same order as its static quality
 * array, so index i of one always pairs with index i of the other, and binds labels and click
 * listeners. Each time the dialog resumes, onResume reads the current quality through TuningUtils
 * and uses updateSelection to highlight the one matching button.
 */
package app.chords.advanced;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.calrilia.ukuleletools.R;

import app.chords.ChordQuality;
import app.tuning.TuningUtils;
import androidx.core.content.ContextCompat;

/**
 * Shows a dialog where the user can choose the chord character.
 */
public class ChordCharSelectDialog extends DialogFragment {

    /**
     * Assigned by OpenSelectDialogListener after construction and before show().
     */
    public ChordsAdvancedFragment listener;
    /**
     * Both typefaces stay null until onCreateView runs, and styleChordButton relies on them, so
     * styling must happen after view creation.
     */
    public Typeface plainTypeface;
    public Typeface boldTypeface;
    /**
     * Each array has the same length as its matching quality array and is indexed in parallel with
     * it; all four are filled in onCreateView.
     */
    public Button[] majorButtons;
    public Button[] minorButtons;
    public Button[] dominantButtons;
    public Button[] diminishedButtons;

    /**
     * The position in this array is the button slot. The null entries at 6 and 8 line up with the
     * majorCharDummy1 and majorCharDummy2 buttons, and ADD9 at 7 lines up with majorChar7.
     * Reordering this array without reordering the assignments in onCreateView mislabels buttons.
     */
    public static final ChordQuality[] majorChords = new ChordQuality[] {
            ChordQuality.MAJ,
            ChordQuality.MAJ7,
            ChordQuality.MAJ6,
            ChordQuality.AUG,
            ChordQuality.SUS4,
            ChordQuality.SUS2,
            null,
            ChordQuality.ADD9,
            null
    };

    /**
     * The nulls at 3 and 5 pair with minorCharDummy1 and minorCharDummy2, so MIN6 at index 4 lands
     * on minorChar4.
     */
    public static final ChordQuality[] minorChords = new ChordQuality[] {
            ChordQuality.MIN,
            ChordQuality.MIN7,
            ChordQuality.MIN9,
            null,
            ChordQuality.MIN6,
            null
    };

    public static final ChordQuality[] dominantChords = new ChordQuality[] {
            ChordQuality.DOM7,
            ChordQuality.DOM9,
            ChordQuality.DOM11
    };

    public static final ChordQuality[] diminishedChords = new ChordQuality[] {
            ChordQuality.MIN7B5,
            ChordQuality.DIM,
            ChordQuality.DIM7
    };

    /**
     * Needs an attached context for getContext() and typefaces already created in onCreateView. A
     * selected button gets the active colour, bold text and the selected background; any other
     * button gets the inactive colour, plain text and the unselected background.
     */
    public final void styleChordButton(Button button, boolean selected) {
        if (selected) {
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.chord_advanced_button_color));
        } else {
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.chord_advanced_button_inactive_type));
        }

        button.setTypeface(selected ? boldTypeface : plainTypeface);
        button.setBackgroundResource(selected ? R.drawable.button_selected : R.drawable.button_not_selected);
    }

    /**
     * Placeholder buttons get no text and no click listener, so they can never report a selection.
     */
    public final void bindChordButton(Button button, ChordQuality chord) {
        if (chord == null) {
            // For null chords, make them not visible but still take up some space
            button.setVisibility(View.INVISIBLE);
        } else {
            button.setText(chord.label);
            // The listener holds this dialog and the exact quality, so each click is tied to one
            // ChordQuality rather than to a button index.
            button.setOnClickListener(new ChordCharClickListener(this, chord));
        }
    }

    /**
     * Restyles every button in all four groups, so at most one button per group ends up selected.
     * Pass -1, or any index outside a group's range, to leave that whole group unselected. For
     * example, (2, -1, -1, -1) bolds the MAJ6 button and resets every other button, including the
     * invisible placeholders.
     */
    public final void updateSelection(int selectedMajor, int selectedMinor, int selectedDominant, int selectedDiminished) {
        for (int i = 0; i < majorButtons.length; i++) {
            styleChordButton(majorButtons[i], i == selectedMajor);
        }
        for (int i = 0; i < minorButtons.length; i++) {
            styleChordButton(minorButtons[i], i == selectedMinor);
        }
        for (int i = 0; i < dominantButtons.length; i++) {
            styleChordButton(dominantButtons[i], i == selectedDominant);
        }
        for (int i = 0; i < diminishedButtons.length; i++) {
            styleChordButton(diminishedButtons[i], i == selectedDiminished);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is set. DialogFragment sets that
        // content after this method returns, so calling it here removes the title bar without
        // error.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment adds the returned view to the dialog
        // itself.
        View content = inflater.inflate(R.layout.chord_character_select_fragment, container, false);

        // Both typefaces come from the same base typeface on majorChar1, so selected and
        // unselected buttons differ only in weight.
        plainTypeface = Typeface.create(((Button)content.findViewById(R.id.majorChar1)).getTypeface(), Typeface.NORMAL);
        boldTypeface = Typeface.create(((Button)content.findViewById(R.id.majorChar1)).getTypeface(), Typeface.BOLD);

        // Every index must be assigned below. A slot left null would throw when the binding loop
        // reaches it.
        majorButtons = new Button[majorChords.length];
        majorButtons[0] = content.findViewById(R.id.majorChar1);
        majorButtons[1] = content.findViewById(R.id.majorChar2);
        majorButtons[2] = content.findViewById(R.id.majorChar3);
        majorButtons[3] = content.findViewById(R.id.majorChar4);
        majorButtons[4] = content.findViewById(R.id.majorChar5);
        majorButtons[5] = content.findViewById(R.id.majorChar6);
        majorButtons[6] = content.findViewById(R.id.majorCharDummy1);
        majorButtons[7] = content.findViewById(R.id.majorChar7);
        majorButtons[8] = content.findViewById(R.id.majorCharDummy2);

        minorButtons = new Button[minorChords.length];
        minorButtons[0] = content.findViewById(R.id.minorChar1);
        minorButtons[1] = content.findViewById(R.id.minorChar2);
        minorButtons[2] = content.findViewById(R.id.minorChar3);
        minorButtons[3] = content.findViewById(R.id.minorCharDummy1);
        minorButtons[4] = content.findViewById(R.id.minorChar4);
        minorButtons[5] = content.findViewById(R.id.minorCharDummy2);

        dominantButtons = new Button[dominantChords.length];
        dominantButtons[0] = content.findViewById(R.id.domChar1);
        dominantButtons[1] = content.findViewById(R.id.domChar2);
        dominantButtons[2] = content.findViewById(R.id.domChar3);

        diminishedButtons = new Button[diminishedChords.length];
        diminishedButtons[0] = content.findViewById(R.id.dimChar1);
        diminishedButtons[1] = content.findViewById(R.id.dimChar2);
        diminishedButtons[2] = content.findViewById(R.id.dimChar3);

        // Each loop runs over the button array's length and reads the quality at the same index,
        // which is safe only while the two arrays are the same size.
        for (int i = 0; i < majorButtons.length; i++) {
            bindChordButton(majorButtons[i], majorChords[i]);
        }
        for (int i = 0; i < minorButtons.length; i++) {
            bindChordButton(minorButtons[i], minorChords[i]);
        }
        for (int i = 0; i < dominantButtons.length; i++) {
            bindChordButton(dominantButtons[i], dominantChords[i]);
        }
        for (int i = 0; i < diminishedButtons.length; i++) {
            bindChordButton(diminishedButtons[i], diminishedChords[i]);
        }

        return content;
    }

    /**
     * Runs on every resume, so the highlight always follows the saved quality, including after a
     * change made while the dialog was paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Update the highlighting of chords based on the user preferences
        ChordQuality current = TuningUtils.getChordQuality(getContext());

        // A match in any group restyles all groups. If the current quality is DOM9, only the third
        // loop matches, at i = 1, and updateSelection(-1, -1, 1, -1) bolds domChar2 and resets
        // everything else. If nothing matches, no call is made and the buttons keep their layout
        // styling.
        for (int i = 0; i < majorChords.length; i++) {
            if (majorChords[i] == current) {
                updateSelection(i, -1, -1, -1);
            }
        }
        for (int i = 0; i < minorChords.length; i++) {
            if (minorChords[i] == current) {
                updateSelection(-1, i, -1, -1);
            }
        }
        for (int i = 0; i < dominantChords.length; i++) {
            if (dominantChords[i] == current) {
                updateSelection(-1, -1, i, -1);
            }
        }
        for (int i = 0; i < diminishedChords.length; i++) {
            if (diminishedChords[i] == current) {
                updateSelection(-1, -1, -1, i);
            }
        }
    }
}
