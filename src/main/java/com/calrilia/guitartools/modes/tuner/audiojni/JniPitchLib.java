/*
 * Loads the guitaraudiojni native library on first class use and declares its two native pitch
 * functions: setup and per-buffer query.
 */
package com.calrilia.guitartools.modes.tuner.audiojni;

public abstract class JniPitchLib {

    static {
        System.loadLibrary("guitaraudiojni");
    }

    public static native boolean initMPM(float lowestFreqHz, int sampleRate);

    public static native float getPitchMPM(float[] audioData);
}
