/*
 * Holds the tuner fragment that permission results and detected pitches go to; null means none.
 */
package app.tuner.ui;

/** Holds the tuner screen that a permission answer or a detected pitch goes to. */
public final class PermissionResultCallback {
    public TunerFragment fragment;

    public PermissionResultCallback(TunerFragment fragment) {
        this.fragment = fragment;
    }
}
