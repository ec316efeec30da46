/*
 * Shares one instance whose getBuildId returns the int from a Crashlytics internal call.
 */
package crashlytics;

import com.google.firebase.crashlytics.internal.common.i_2;

public final class CrashlyticsBuildInfo {
    public static final CrashlyticsBuildInfo instance = new CrashlyticsBuildInfo();

    public final int getBuildId() {
        return i_2.a();
    }
}
