/*
 * guitaraudiojni.c - native pitch detector behind
 * com.calrilia.guitartools.modes.tuner.audiojni.JniPitchLib.
 *
 * Implements the McLeod Pitch Method (McLeod & Wyvill, "A Smarter Way to Find
 * Pitch", 2005): compute the normalized square difference function (NSDF) of
 * the buffer, take the highest maximum between each positive-going and the
 * next negative-going zero crossing ("key maxima"), choose the first key
 * maximum that reaches K_THRESHOLD times the highest one, refine its lag by
 * parabolic interpolation and return sampleRate / lag.
 *
 * Samples are floats in -1..1. getPitchMPM returns -1 for silence, for no
 * clear periodicity, or if initMPM has not been called successfully.
 * State is global and not thread-safe: call from one thread at a time.
 * Plain C99, needs only libm.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>

#define K_THRESHOLD   0.9  /* first key maximum >= K * highest one wins */
#define MIN_CLARITY   0.5  /* below this NSDF peak there is no clear pitch */
#define MIN_RMS       0.01 /* quieter buffers count as silence */

static int sample_rate = 0;   /* 0 until initMPM succeeds */
static int max_lag = 0;       /* longest period searched, in samples */
static float *samples = NULL; /* working buffers, grown as needed, never freed */
static double *nsdf = NULL;
static int capacity = 0;

JNIEXPORT jboolean JNICALL
Java_com_calrilia_guitartools_modes_tuner_audiojni_JniPitchLib_initMPM(
        JNIEnv *env, jclass cls, jfloat lowestFreqHz, jint sampleRate)
{
    (void) env; (void) cls;
    if (sampleRate <= 0 || !isfinite(lowestFreqHz) || lowestFreqHz <= 0.0f
            || lowestFreqHz >= sampleRate / 2.0f)
        return JNI_FALSE;
    sample_rate = sampleRate;
    max_lag = (int) ceil(sampleRate / (double) lowestFreqHz);
    return JNI_TRUE;
}

/* Makes room for n samples and their NSDF; returns 0 if out of memory. */
static int ensure_capacity(int n)
{
    if (n <= capacity)
        return 1;
    float *s = realloc(samples, n * sizeof *s);
    if (s == NULL)
        return 0;
    samples = s;
    double *d = realloc(nsdf, n * sizeof *d);
    if (d == NULL)
        return 0;
    nsdf = d;
    capacity = n;
    return 1;
}

/* Highest point of the next positive lobe of f at or after *pos (positive
 * zero crossing to negative zero crossing); advances *pos past the lobe.
 * Returns -1 if there is none, or if the lobe is cut off by the end (last). */
static int next_key_max(const double *f, int *pos, int last)
{
    int t = *pos;
    while (t <= last && f[t] <= 0.0)
        t++;
    int peak = t;
    while (t <= last && f[t] > 0.0) {
        if (f[t] > f[peak])
            peak = t;
        t++;
    }
    *pos = t;
    return peak < last ? peak : -1;
}

JNIEXPORT jfloat JNICALL
Java_com_calrilia_guitartools_modes_tuner_audiojni_JniPitchLib_getPitchMPM(
        JNIEnv *env, jclass cls, jfloatArray audioData)
{
    (void) cls;
    if (sample_rate == 0 || audioData == NULL)
        return -1.0f;
    int n = (*env)->GetArrayLength(env, audioData);
    if (n < 4 || !ensure_capacity(n))
        return -1.0f;
    (*env)->GetFloatArrayRegion(env, audioData, 0, n, samples);
    const float *x = samples;

    /* Silence check; energy also seeds m(tau) = sum of x[j]^2 + x[j+tau]^2. */
    double energy = 0.0;
    for (int j = 0; j < n; j++)
        energy += (double) x[j] * x[j];
    if (!(sqrt(energy / n) >= MIN_RMS)) /* also rejects NaN input */
        return -1.0f;

    /* NSDF for lags 0..last; one extra lag so the parabola fits at max_lag.
     * Lags beyond n/2 overlap too few samples to be trusted (noise then looks
     * periodic), so a buffer must hold at least two periods of a pitch. */
    int last = max_lag + 1 < n / 2 ? max_lag + 1 : n / 2;
    double m = 2.0 * energy;
    for (int tau = 0; tau <= last; tau++) {
        if (tau > 0)
            m -= (double) x[tau - 1] * x[tau - 1] + (double) x[n - tau] * x[n - tau];
        double r = 0.0;
        for (int j = 0; j + tau < n; j++)
            r += (double) x[j] * x[j + tau];
        nsdf[tau] = m > 0.0 ? 2.0 * r / m : 0.0;
    }

    /* Skip the lobe around lag 0, then scan the key maxima twice: once for
     * the highest, once for the first that reaches K_THRESHOLD of it. */
    int start = 0;
    while (start <= last && nsdf[start] > 0.0)
        start++;
    double best = 0.0;
    for (int pos = start; pos <= last;) {
        int k = next_key_max(nsdf, &pos, last);
        if (k > 0 && nsdf[k] > best)
            best = nsdf[k];
    }
    int chosen = -1;
    for (int pos = start; pos <= last && chosen < 0;) {
        int k = next_key_max(nsdf, &pos, last);
        if (k > 0 && nsdf[k] >= K_THRESHOLD * best)
            chosen = k;
    }
    if (chosen < 1 || nsdf[chosen] < MIN_CLARITY)
        return -1.0f;

    /* Parabolic interpolation through the peak and its two neighbours. */
    double a = nsdf[chosen - 1], b = nsdf[chosen], c = nsdf[chosen + 1];
    double denom = a - 2.0 * b + c;
    double lag = chosen;
    if (denom < 0.0)
        lag += 0.5 * (a - c) / denom;
    return (jfloat) (sample_rate / lag);
}
