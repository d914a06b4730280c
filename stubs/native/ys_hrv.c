/*
 * A stand-in for the HRV part of the signal library libys (JNI, class com.example.yhk.ndk.load).
 *
 * Both functions take the RR intervals of a recording as the app stores them (File_SD.WriteRR):
 * one int per beat, in ECG samples at 250 Hz (so 250 is one second). Only the first `length`
 * values are used. An interval outside 250..2000 ms is not a normal-to-normal (NN) interval:
 * it is left out.
 *
 * HrvTime(rr, length) -> double[7], the time-domain figures:
 *   [0] NN count, [1] AVGNN (mean NN, ms), [2] SDNN (standard deviation of NN, ms),
 *   [3] RMSSD (root mean square of successive NN differences, ms), [4] SDSD (standard deviation
 *   of successive differences, ms), [5] pNN50 (% of successive differences over 50 ms),
 *   [6] HRV triangular index (NN count / count of the fullest 1/128 s histogram bin).
 * HrvFrequence(rr, length) -> double[6], the frequency-domain figures in ms^2:
 *   [0] total power (<= 0.4 Hz), [1] ULF (<= 0.003 Hz), [2] VLF (0.003-0.04 Hz),
 *   [3] LF (0.04-0.15 Hz), [4] HF (0.15-0.4 Hz), [5] LF/HF.
 *   The NN series is resampled at 4 Hz on the beats' times (linear interpolation), its mean is
 *   removed, and the band powers are summed from its periodogram (FFT, zero padded).
 * Fewer than two NN intervals give all zeros.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>

#define RR_RATE 250.0        /* ECG samples per second */
#define NN_MIN_MS 250.0
#define NN_MAX_MS 2000.0
#define HIST_BIN_MS (1000.0 / 128.0)
#define RESAMPLE_HZ 4.0

/* The NN intervals (ms) of the input and the time (s) at which each one ends. */
static int nn_of(JNIEnv *env, jintArray rr, jint length, double **nn, double **at)
{
    jint n = (*env)->GetArrayLength(env, rr);
    if (length < n) {
        n = length < 0 ? 0 : length;
    }
    jint *raw = (*env)->GetIntArrayElements(env, rr, NULL);
    *nn = malloc(sizeof(double) * (n > 0 ? n : 1));
    *at = malloc(sizeof(double) * (n > 0 ? n : 1));
    double time = 0;
    int count = 0;
    for (int i = 0; i < n; i++) {
        double ms = raw[i] * 1000.0 / RR_RATE;
        if (ms > 0) {
            time += ms / 1000.0;
        }
        if (ms >= NN_MIN_MS && ms <= NN_MAX_MS) {
            (*nn)[count] = ms;
            (*at)[count] = time;
            count++;
        }
    }
    (*env)->ReleaseIntArrayElements(env, rr, raw, JNI_ABORT);
    return count;
}

static jdoubleArray answer_of(JNIEnv *env, const double *values, int size)
{
    jdoubleArray answer = (*env)->NewDoubleArray(env, size);
    if (answer != NULL) {
        (*env)->SetDoubleArrayRegion(env, answer, 0, size, values);
    }
    return answer;
}

JNIEXPORT jdoubleArray JNICALL
Java_com_example_yhk_ndk_load_HrvTime(JNIEnv *env, jobject self, jintArray rr, jint length)
{
    double out[7] = {0, 0, 0, 0, 0, 0, 0};
    double *nn, *at;
    int n = nn_of(env, rr, length, &nn, &at);
    if (n >= 2) {
        double sum = 0;
        for (int i = 0; i < n; i++) {
            sum += nn[i];
        }
        double mean = sum / n;
        double squares = 0;
        for (int i = 0; i < n; i++) {
            squares += (nn[i] - mean) * (nn[i] - mean);
        }

        double diffSum = 0, diffSquares = 0;
        int over50 = 0;
        for (int i = 1; i < n; i++) {
            double d = nn[i] - nn[i - 1];
            diffSum += d;
            diffSquares += d * d;
            if (fabs(d) > 50.0) {
                over50++;
            }
        }
        int diffs = n - 1;
        double diffMean = diffSum / diffs;
        double diffVar = diffs > 1 ? (diffSquares - diffs * diffMean * diffMean) / (diffs - 1) : 0;

        /* Histogram of NN with 1/128 s bins, from the shortest NN allowed. */
        int bins = (int) ((NN_MAX_MS - NN_MIN_MS) / HIST_BIN_MS) + 1;
        int *hist = calloc(bins, sizeof(int));
        int fullest = 0;
        for (int i = 0; i < n; i++) {
            int b = (int) ((nn[i] - NN_MIN_MS) / HIST_BIN_MS);
            if (++hist[b] > fullest) {
                fullest = hist[b];
            }
        }
        free(hist);

        out[0] = n;
        out[1] = mean;
        out[2] = sqrt(squares / (n - 1));
        out[3] = sqrt(diffSquares / diffs);
        out[4] = sqrt(diffVar > 0 ? diffVar : 0);
        out[5] = 100.0 * over50 / diffs;
        out[6] = (double) n / fullest;
    }
    free(nn);
    free(at);
    return answer_of(env, out, 7);
}

/* In-place radix-2 FFT of re/im, size a power of two. */
static void fft(double *re, double *im, int size)
{
    for (int i = 1, j = 0; i < size; i++) {
        int bit = size >> 1;
        for (; j & bit; bit >>= 1) {
            j ^= bit;
        }
        j ^= bit;
        if (i < j) {
            double t = re[i]; re[i] = re[j]; re[j] = t;
            t = im[i]; im[i] = im[j]; im[j] = t;
        }
    }
    for (int len = 2; len <= size; len <<= 1) {
        double angle = -2 * M_PI / len;
        double wr = cos(angle), wi = sin(angle);
        for (int i = 0; i < size; i += len) {
            double cr = 1, ci = 0;
            for (int k = 0; k < len / 2; k++) {
                int a = i + k, b = i + k + len / 2;
                double xr = re[b] * cr - im[b] * ci;
                double xi = re[b] * ci + im[b] * cr;
                re[b] = re[a] - xr;
                im[b] = im[a] - xi;
                re[a] += xr;
                im[a] += xi;
                double t = cr * wr - ci * wi;
                ci = cr * wi + ci * wr;
                cr = t;
            }
        }
    }
}

JNIEXPORT jdoubleArray JNICALL
Java_com_example_yhk_ndk_load_HrvFrequence(JNIEnv *env, jobject self, jintArray rr, jint length)
{
    double out[6] = {0, 0, 0, 0, 0, 0};
    double *nn, *at;
    int n = nn_of(env, rr, length, &nn, &at);
    int samples = n >= 2 ? (int) ((at[n - 1] - at[0]) * RESAMPLE_HZ) + 1 : 0;
    if (samples >= 2) {
        int size = 1;
        while (size < samples) {
            size <<= 1;
        }
        double *re = calloc(size, sizeof(double));
        double *im = calloc(size, sizeof(double));
        double mean = 0;
        for (int k = 0, i = 0; k < samples; k++) {
            double t = at[0] + k / RESAMPLE_HZ;
            while (i < n - 2 && at[i + 1] < t) {
                i++;
            }
            double span = at[i + 1] - at[i];
            double f = span > 0 ? (t - at[i]) / span : 0;
            re[k] = nn[i] + (nn[i + 1] - nn[i]) * f;
            mean += re[k];
        }
        mean /= samples;
        for (int k = 0; k < samples; k++) {
            re[k] -= mean;
        }
        fft(re, im, size);

        /* One-sided periodogram: bin k holds power 2|X_k|^2 / (samples * size), in ms^2. */
        double ulf = 0, vlf = 0, lf = 0, hf = 0;
        for (int k = 1; k <= size / 2; k++) {
            double hz = k * RESAMPLE_HZ / size;
            double power = (k == size / 2 ? 1.0 : 2.0) * (re[k] * re[k] + im[k] * im[k]) / ((double) samples * size);
            if (hz <= 0.003) {
                ulf += power;
            } else if (hz <= 0.04) {
                vlf += power;
            } else if (hz <= 0.15) {
                lf += power;
            } else if (hz <= 0.4) {
                hf += power;
            }
        }
        free(re);
        free(im);
        out[0] = ulf + vlf + lf + hf;
        out[1] = ulf;
        out[2] = vlf;
        out[3] = lf;
        out[4] = hf;
        out[5] = hf > 0 ? lf / hf : 0;
    }
    free(nn);
    free(at);
    return answer_of(env, out, 6);
}
