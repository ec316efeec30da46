/*
 * Maps each permission type to one waiting callback; putting again for a type replaces the earlier
 * one.
 */
package app.singleton;

import java.util.HashMap;

import app.tuner.ui.PermissionResultCallback;

/** Who waits for the answer to a permission request. */
public final class PermissionCallbacks {
    public static final HashMap<PermissionType, PermissionResultCallback> callbacks = new HashMap<>();
}
