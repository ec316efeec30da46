/*
 * Opens one of the two selection dialogs from a button on the advanced chords fragment. kind 0
 * opens the root-note dialog, and any other value opens the chord-quality dialog. Either way the
 * owner fragment is stored as the dialog's listener before show(), and the dialog is added to the
 * activity's support fragment manager under a fixed tag.
 */
package app.chords.advanced;

import android.view.View;

public final class OpenSelectDialogListener implements View.OnClickListener {

    /**
     * 0 selects the root-note dialog; anything else selects the chord-quality dialog.
     */
    public final int kind;
    public final ChordsAdvancedFragment owner;

    public OpenSelectDialogListener(final ChordsAdvancedFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                RootNoteSelectDialog rootNoteSelectDialog = new RootNoteSelectDialog();
                rootNoteSelectDialog.listener = owner;
                // getActivity() is non-null only while the owner fragment is attached, so clicks
                // are expected to arrive only then.
                rootNoteSelectDialog.show(owner.getActivity().getSupportFragmentManager(), "ChordRootNoteSelectFragment");
                return;
            }

            default: {
                ChordCharSelectDialog chordCharSelectDialog = new ChordCharSelectDialog();
                chordCharSelectDialog.listener = owner;
                chordCharSelectDialog.show(owner.getActivity().getSupportFragmentManager(), "ChordCharSelectFragment");
                return;
            }
        }

    }
}
