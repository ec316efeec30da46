/*
 * Dialog button listener for buttons that must have a handler but take no action, such as the
 * note-names dialog's cancel button that SettingsClickListener creates with kind 0; onClick and
 * the private helpers all have empty bodies.
 */
package app.tuning;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public NoOpClickListener(int kind) {
        this.kind = kind;
    }

    private final void noOp(DialogInterface dialog, int which) {
    }

    private final void ignoreClick(DialogInterface dialog, int which) {
    }

    private final void skipClick(DialogInterface dialog, int which) {
    }

    private final void doNothing(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every kind ignores the click; the dialog closes by itself.
    }
}
