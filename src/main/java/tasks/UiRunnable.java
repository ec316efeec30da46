/*
 * When run, shows a dialog saying the microphone is refused. Its positive button opens the
 * system's details page for this app, and its negative button only closes the dialog. Nothing
 * happens at construction, so the caller decides when run is called, and it must be on the UI
 * thread, since it builds and shows a dialog.
 */
package tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.calrilia.ukuleletools.R;

import app.tuner.ui.TunerFragment;

/**
 * After the microphone was denied for good: tells the user and offers the app's system settings
 * page, where the permission can be given.
 */
public final class UiRunnable implements Runnable {
    public final int kind;
    public final Activity activity;
    public final TunerFragment fragment;

    public UiRunnable(int kind, Activity activity, TunerFragment fragment) {
        this.kind = kind;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The settings intent picks this app's page through a package URI built from
        // getPackageName. The activity must still be alive when the button is pressed, because
        // startActivity is called on it.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.tuner_permission_denied)
                .setPositiveButton(R.string.tuner_permission_open_settings, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
