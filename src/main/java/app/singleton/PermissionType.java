/*
 * Lists the permission kinds: NONE has ordinal 0, RECORD_AUDIO has ordinal 1.
 */
package app.singleton;

/** The runtime permissions the app asks for; a request's code is the ordinal. */
public enum PermissionType {
    NONE,
    RECORD_AUDIO
}
