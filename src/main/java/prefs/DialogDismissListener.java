/*
 * Dismisses the dialog it was built with on any tap of the view it is set on.
 */
package prefs;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog, as its Cancel button. */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Calls dismiss, not cancel, so a cancel listener on the dialog is not run.
        dialog.dismiss();
    }
}
