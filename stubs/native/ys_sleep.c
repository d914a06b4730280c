/*
 * A stand-in for the sleep part of the signal library libys (JNI, class com.example.yhk.ndk.load).
 *
 * Sleep(int[] rates, int length): rates holds one breathing rate per minute of the night
 * (breaths per minute, the minute averages the monitor stores as SleepRR rows). The answer holds
 * one sleep stage per minute, in the same order: 1 awake, 2 light sleep, 3 deep sleep.
 * A minute is judged by its breathing and the minutes around it (two before, two after):
 *   - no breathing measured (rate <= 0), irregular breathing (mean deviation in the window of
 *     2 or more) or a rate more than 2 above the night's mean: awake;
 *   - steady breathing (deviation under 1) at or below the night's mean: deep sleep;
 *   - otherwise light sleep.
 * An empty night gives an empty answer.
 */
#include <jni.h>
#include <stdlib.h>

#define SLEEP_AWAKE 1
#define SLEEP_LIGHT 2
#define SLEEP_DEEP 3
#define SLEEP_HALF_WINDOW 2

JNIEXPORT jintArray JNICALL
Java_com_example_yhk_ndk_load_Sleep(JNIEnv *env, jobject self, jintArray rates, jint length)
{
    jint n = (*env)->GetArrayLength(env, rates);
    if (length < n) {
        n = length < 0 ? 0 : length;
    }
    jintArray answer = (*env)->NewIntArray(env, n);
    if (answer == NULL || n == 0) {
        return answer;
    }
    jint *rr = (*env)->GetIntArrayElements(env, rates, NULL);
    jint *stage = malloc(sizeof(jint) * n);

    double sum = 0;
    int valid = 0;
    for (int i = 0; i < n; i++) {
        if (rr[i] > 0) {
            sum += rr[i];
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
                windowSum += rr[j];
                count++;
            }
        }
        double windowMean = windowSum / count;
        double deviation = 0;
        for (int j = from; j <= to; j++) {
            if (rr[j] > 0) {
                double d = rr[j] - windowMean;
                deviation += d < 0 ? -d : d;
            }
        }
        deviation /= count;

        if (deviation >= 2 || rr[i] > nightMean + 2) {
            stage[i] = SLEEP_AWAKE;
        } else if (deviation < 1 && rr[i] <= nightMean) {
            stage[i] = SLEEP_DEEP;
        } else {
            stage[i] = SLEEP_LIGHT;
        }
    }

    (*env)->SetIntArrayRegion(env, answer, 0, n, stage);
    (*env)->ReleaseIntArrayElements(env, rates, rr, JNI_ABORT);
    free(stage);
    return answer;
}
