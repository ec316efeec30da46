/*
 * Defines a source of bounded random ints, with one shared DEFAULT instance picked once when the
 * class loads, based on the reported SDK version.
 */
package app.random;

import platform.PlatformRandomSource;
import sdk.SdkVersion;

public abstract class RandomSource {
    public static final RandomBackedSource DEFAULT;
    
    public RandomSource() {}

    public abstract int nextInt(int bound);

    // The argument is ignored; only used by subclasses.
    public RandomSource(int unused) {}
    
    static {
        Integer sdkVersion = SdkVersion.value;
        // A null version, or 34 and above, selects the platform source; for example 33 picks
        // LegacyRandomSource.
        if (sdkVersion != null && sdkVersion < 34) {
            DEFAULT = new LegacyRandomSource();
        } else {
            DEFAULT = new PlatformRandomSource();
        }
    }
}
