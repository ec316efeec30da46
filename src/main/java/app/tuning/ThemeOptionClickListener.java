/*
 * Handles a click on one theme radio button: option 0 picks theme 3, option 1 picks theme 1, and
 * any other value picks theme 2. A theme different from the current one is saved and the app
 * relaunched through SettingsFragment.setThemeAndRestart; choosing the current theme only
 * dismisses the dialog, so no restart happens.
 */
package app.tuning;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;


public final class ThemeOptionClickListener implements View.OnClickListener {
    public final FragmentActivity activity;
    /**
     * The theme read when the dialog opened, compared with the chosen theme to decide between
     * restarting and dismissing.
     */
    public final int currentTheme;
    public final AlertDialog dialog;
    public final int option;

    public ThemeOptionClickListener(int currentTheme, FragmentActivity fragmentActivity, AlertDialog dialog, int option) {
        this.option = option;
        this.currentTheme = currentTheme;
        this.activity = fragmentActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.option) {
            case 0:
                if (this.currentTheme != 3) {
                    SettingsFragment.setThemeAndRestart(this.activity, 3);
                    return;
                } else {
                    this.dialog.dismiss();
                    return;
                }
            case 1:
                if (this.currentTheme != 1) {
                    SettingsFragment.setThemeAndRestart(this.activity, 1);
                    return;
                } else {
                    this.dialog.dismiss();
                    return;
                }
            default:
                if (this.currentTheme != 2) {
                    SettingsFragment.setThemeAndRestart(this.activity, 2);
                    return;
                } else {
                    this.dialog.dismiss();
                    return;
                }
        }
    }
}
