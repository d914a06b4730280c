/*
 * A stand-in for the sleep part of the signal library libys (JNI, class com.example.yhk.ndk.load).
 *
 * Sleep(int[] rr, int length): rr holds one mean RR interval (beat-to-beat interval) per minute of
 * the night, in samples at 250 Hz (250 = 1 s), the minute averages of IAPPGetBPM's [3] that the
 * monitor stores as SleepRR rows; 0 or less means nothing was measured that minute. The answer
 * holds one sleep stage per minute, in the same order: 1 awake, 2 light sleep, 3 deep sleep.
 * A minute is judged by its heart rate (60 * 250 / RR beats per minute) and the rates of the
 * minutes around it (two before, two after):
 *   - nothing measured, an irregular rate (mean deviation in the window of 5 beats/min or more)
 *     or a rate more than 10 beats/min above the night's mean: awake;
 *   - a steady rate (deviation under 2 beats/min) at or below the night's mean: deep sleep;
 *   - otherwise light sleep.
 * An empty night gives an empty answer.
 */
#include <jni.h>
#include <stdlib.h>

#define SLEEP_AWAKE 1
#define SLEEP_LIGHT 2
#define SLEEP_DEEP 3
#define SLEEP_HALF_WINDOW 2
#define SAMPLE_RATE 250
#define IRREGULAR_BPM 5.0      /* window deviation from which the rate is irregular */
#define STEADY_BPM 2.0         /* window deviation under which the rate is steady */
#define AWAKE_ABOVE_BPM 10.0   /* rate this far above the night's mean: awake */
#define MEAN_SLACK_BPM 1e-6    /* the mean of equal rates can round just below them: equal is at */

JNIEXPORT jintArray JNICALL
Java_com_example_yhk_ndk_load_Sleep(JNIEnv *env, jobject self, jintArray intervals, jint length)
{
    jint n = (*env)->GetArrayLength(env, intervals);
    if (length < n) {
        n = length < 0 ? 0 : length;
    }
    jintArray answer = (*env)->NewIntArray(env, n);
    if (answer == NULL || n == 0) {
        return answer;
    }
    jint *rr = (*env)->GetIntArrayElements(env, intervals, NULL);
    jint *stage = malloc(sizeof(jint) * n);
    double *bpm = malloc(sizeof(double) * n);

    double sum = 0;
    int valid = 0;
    for (int i = 0; i < n; i++) {
        bpm[i] = rr[i] > 0 ? 60.0 * SAMPLE_RATE / rr[i] : 0;
        if (rr[i] > 0) {
            sum += bpm[i];
            valid++;
        }
    }
    double nightMean = valid > 0 ? sum / valid : 0;

    for (int i = 0; i < n; i++) {
        if (rr[i] <= 0) {
            stage[i] = SLEEP_AWAKE;
            continue;
        }
        int from = i - SLEEP_HALF_WINDOW < 0 ? 0 : i - SLEEP_HALF_WINDOW;
        int to = i + SLEEP_HALF_WINDOW >= n ? n - 1 : i + SLEEP_HALF_WINDOW;
        double windowSum = 0;
        int count = 0;
        for (int j = from; j <= to; j++) {
            if (rr[j] > 0) {
                windowSum += bpm[j];
                count++;
            }
        }
        double windowMean = windowSum / count;
        double deviation = 0;
        for (int j = from; j <= to; j++) {
            if (rr[j] > 0) {
                double d = bpm[j] - windowMean;
                deviation += d < 0 ? -d : d;
            }
        }
        deviation /= count;

        if (deviation >= IRREGULAR_BPM || bpm[i] > nightMean + AWAKE_ABOVE_BPM) {
            stage[i] = SLEEP_AWAKE;
        } else if (deviation < STEADY_BPM && bpm[i] <= nightMean + MEAN_SLACK_BPM) {
            stage[i] = SLEEP_DEEP;
        } else {
            stage[i] = SLEEP_LIGHT;
        }
    }

    (*env)->SetIntArrayRegion(env, answer, 0, n, stage);
    (*env)->ReleaseIntArrayElements(env, intervals, rr, JNI_ABORT);
    free(stage);
    free(bpm);
    return answer;
}
