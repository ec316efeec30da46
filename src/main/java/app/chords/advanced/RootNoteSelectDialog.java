/*
 * A dialog of twelve root-note buttons, where button index i stands for semitone i. onCreateView
 * labels each button with the note name for new Chroma(i). It also attaches a mode-0
 * ChordSelectClickListener, which saves the index and refreshes the owning fragment. onResume
 * reads the saved root note and restyles all twelve buttons so that exactly the one at its
 * semitone looks selected.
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

import app.chords.tuning.Chroma;
import app.tuning.TuningUtils;
import androidx.core.content.ContextCompat;

/**
 * Shows a dialog where the user can choose the chord root note.
 */
public class RootNoteSelectDialog extends DialogFragment {

    /**
     * Assigned by OpenSelectDialogListener before show(); the mode-0 click listener uses it to
     * refresh the fragment.
     */
    public ChordsAdvancedFragment listener;
    public Typeface plainTypeface;
    public Typeface boldTypeface;
    /**
     * The array position is both the semitone used for the label and the value saved when the
     * button is clicked.
     */
    public Button[] rootNoteButtons;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.chord_root_note_select_fragment, container, false);

        // Taken from rootNoteBtn11's typeface so that bold and plain differ only in weight.
        plainTypeface = Typeface.create(((Button) content.findViewById(R.id.rootNoteBtn11)).getTypeface(), Typeface.NORMAL);
        boldTypeface = Typeface.create(((Button) content.findViewById(R.id.rootNoteBtn11)).getTypeface(), Typeface.BOLD);

        // The order of the assignments sets the semitone of each button: rootNoteBtn11 is 0,
        // rootNoteBtn21 is 3 and rootNoteBtn43 is 11.
        rootNoteButtons = new Button[12];
        rootNoteButtons[0] = content.findViewById(R.id.rootNoteBtn11);
        rootNoteButtons[1] = content.findViewById(R.id.rootNoteBtn12);
        rootNoteButtons[2] = content.findViewById(R.id.rootNoteBtn13);
        rootNoteButtons[3] = content.findViewById(R.id.rootNoteBtn21);
        rootNoteButtons[4] = content.findViewById(R.id.rootNoteBtn22);
        rootNoteButtons[5] = content.findViewById(R.id.rootNoteBtn23);
        rootNoteButtons[6] = content.findViewById(R.id.rootNoteBtn31);
        rootNoteButtons[7] = content.findViewById(R.id.rootNoteBtn32);
        rootNoteButtons[8] = content.findViewById(R.id.rootNoteBtn33);
        rootNoteButtons[9] = content.findViewById(R.id.rootNoteBtn41);
        rootNoteButtons[10] = content.findViewById(R.id.rootNoteBtn42);
        rootNoteButtons[11] = content.findViewById(R.id.rootNoteBtn43);

        for (int i = 0; i < rootNoteButtons.length; i++) {
            Button btn = rootNoteButtons[i];
            btn.setText(TuningUtils.getRootNoteName(getContext(), new Chroma(i)));
            // Mode 0 makes the shared listener treat i as a root note and this dialog as its host.
            btn.setOnClickListener(new ChordSelectClickListener(this, i, 0));
        }

        return content;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Update the highlighting of root notes based on the user preferences
        int currentRootNote = TuningUtils.getRootNote(getContext()).semitone;

        for (int i = 0; i < rootNoteButtons.length; i++) {
            Button btn = rootNoteButtons[i];
            boolean selected = i == currentRootNote;
            if (selected) {
                btn.setTextColor(ContextCompat.getColor(getContext(), R.color.chord_advanced_button_color));
            } else {
                btn.setTextColor(ContextCompat.getColor(getContext(), R.color.chord_advanced_button_inactive_type));
            }
            btn.setTypeface(selected ? boldTypeface : plainTypeface);
            btn.setBackgroundResource(selected ? R.drawable.button_selected : R.drawable.button_not_selected);
        }
    }
}
