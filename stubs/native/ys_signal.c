/*
 * A stand-in for the ECG part of the signal library libys (JNI, class com.example.yhk.ndk.load):
 * filtering, beat (R wave) finding, heart rate and rhythm alarms on the clothes' single-lead ECG,
 * 250 samples per second, as BlutoothSpp.checkALarm and the alarm screens use it.
 *
 * Initialize(gain): starts a new recording: the sample count, beat finder and results are reset.
 *   The beat finder adapts to the signal's amplitude, so the gain setting changes nothing.
 *   Answers 0.
 * Processing(samples, count, length, par): analyses the next `count` samples of the recording
 *   (length is unused by the app and ignored). par 2 means the stream breaks after these samples
 *   (a lost frame), so no RR interval is measured across the gap. Each beat found queues one
 *   result; the answer is the number of results waiting.
 * IAPPGetBPM() -> int[7], the oldest waiting result (all zero when none waits):
 *   [0] results still waiting after this one, [1] sample index of the event (counted from
 *   Initialize), [2] 9 = a beat, [3] RR interval in samples (250 = 1 s), [4] heart rate of that
 *   interval (beats/min), [5] rhythm code (Contact.getAlarmMaps: 0 sinus rhythm, 1 tachycardia,
 *   2 bradycardia, 6 pause, 27 premature beat), [6] how many beats before this one the same
 *   code has lasted (0 = it starts here), -1 while fewer than 8 intervals are known.
 *   Rules, on the mean of the last 8 intervals: over 100/min tachycardia, under 50/min
 *   bradycardia; an interval over 2 s is a pause; an interval under 75 % of the mean followed by
 *   one over 115 % of it is a premature beat (reported at the premature beat's index).
 * IAPPBMP(): heart rate from the mean of the last (up to 8) intervals, 0 before two beats.
 * IAPPHrvSdnn(beatTimes, count, bufferLength): SDNN (ms) of the intervals between the first
 *   min(count, bufferLength) beat times (in samples).
 * Filter(samples, length) -> the first `length` samples smoothed by a 5-point moving average.
 * IAPPComplete(): ends the recording; waiting results are dropped. Answers 0.
 *
 * Beat finding (after Pan and Tompkins): slope d = x[n] - x[n-2], squared, summed over a 120 ms
 * window; a beat is where that energy passes 40 % of the running QRS level and peaks, at least
 * 200 ms after the last beat. The first second after Initialize or a gap only learns the level;
 * after 2 s without a beat the level is halved each second.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

#define RATE 250
#define WINDOW 30              /* 120 ms integration window */
#define REFRACTORY 50          /* 200 ms */
#define LEARN RATE             /* 1 s */
#define HISTORY 8
#define QUEUE 512
#define PAUSE_RR (2 * RATE)

static long sample_index;      /* samples analysed since Initialize */
static int prev1, prev2;       /* the two previous samples */
static int seed;               /* the next sample starts the slope afresh */
static double energy[WINDOW];
static double energy_sum;
static int energy_pos;
static long learn_until;
static double level;           /* running QRS energy level */
static int in_qrs;
static double qrs_max;
static long qrs_at;
static long last_beat;         /* -1: none since Initialize or a gap */
static int rr[HISTORY];
static int rr_count, rr_pos;
static int run_code, run_length;
static int pending_premature;  /* the last interval was short: wait for the next one */
static long premature_at;
static int results[QUEUE][7];
static int head, tail;

static void reset_stream(void)
{
    last_beat = -1;
    rr_count = 0;
    rr_pos = 0;
    run_code = 0;
    run_length = 0;
    pending_premature = 0;
    in_qrs = 0;
    level = 0;
    seed = 1;
    learn_until = sample_index + LEARN;
}

static int mean_rr(void)
{
    int n = rr_count < HISTORY ? rr_count : HISTORY;
    long sum = 0;
    for (int i = 0; i < n; i++) {
        sum += rr[i];
    }
    return n > 0 ? (int) (sum / n) : 0;
}

static void queue_result(long at, int interval, int code, int lasted)
{
    if ((tail + 1) % QUEUE == head) {
        head = (head + 1) % QUEUE;    /* full: the oldest result is lost */
    }
    int *r = results[tail];
    r[0] = 0;
    r[1] = (int) at;
    r[2] = 9;
    r[3] = interval;
    r[4] = RATE * 60 / interval;
    r[5] = code;
    r[6] = lasted;
    tail = (tail + 1) % QUEUE;
}

static void beat(long at)
{
    if (last_beat < 0) {
        last_beat = at;
        return;
    }
    int interval = (int) (at - last_beat);
    last_beat = at;
    int before = mean_rr();
    int known = rr_count >= HISTORY;

    rr[rr_pos] = interval;
    rr_pos = (rr_pos + 1) % HISTORY;
    rr_count++;

    int code = 0;
    long event_at = at;
    if (known && interval > PAUSE_RR) {
        code = 6;
    } else if (known && pending_premature && interval * 100 > before * 115) {
        code = 27;
        event_at = premature_at;
    } else if (rr_count >= HISTORY) {
        int rate = RATE * 60 / mean_rr();
        if (rate > 100) {
            code = 1;
        } else if (rate < 50) {
            code = 2;
        }
    }
    pending_premature = known && interval * 100 < before * 75;
    premature_at = at;

    int lasted;
    if (rr_count < HISTORY) {
        lasted = -1;
    } else if (code == 1 || code == 2) {
        lasted = code == run_code ? run_length : 0;
    } else {
        lasted = 0;
    }
    if (code == run_code) {
        run_length++;
    } else {
        run_code = code;
        run_length = 1;
    }
    queue_result(event_at, interval, code, lasted);
}

static void analyse(int x)
{
    if (seed) {
        prev1 = prev2 = x;
        memset(energy, 0, sizeof(energy));
        energy_sum = 0;
        seed = 0;
    }
    double d = (double) x - prev2;
    prev2 = prev1;
    prev1 = x;
    double e = d * d;
    energy_sum += e - energy[energy_pos];
    energy[energy_pos] = e;
    energy_pos = (energy_pos + 1) % WINDOW;
    long at = sample_index++;

    if (at < learn_until) {
        if (energy_sum > level) {
            level = energy_sum;
        }
        return;
    }
    double threshold = 0.4 * level;
    if (!in_qrs) {
        /* no beat for 2 s or more: the level may be too high for the signal now, halve it each second */
        if (last_beat >= 0 && at - last_beat >= PAUSE_RR && (at - last_beat) % RATE == 0) {
            level *= 0.5;
        }
        if (energy_sum > threshold && (last_beat < 0 || at - last_beat > REFRACTORY)) {
            in_qrs = 1;
            qrs_max = energy_sum;
            qrs_at = at;
        }
    } else if (energy_sum > qrs_max) {
        qrs_max = energy_sum;
        qrs_at = at;
    } else if (energy_sum < threshold) {
        in_qrs = 0;
        level = 0.875 * level + 0.125 * qrs_max;
        /* the energy peaks about half a window after the R wave */
        beat(qrs_at - WINDOW / 2);
    }
}

JNIEXPORT jint JNICALL
Java_com_example_yhk_ndk_load_Initialize(JNIEnv *env, jobject self, jint gain)
{
    sample_index = 0;
    energy_pos = 0;
    head = tail = 0;
    reset_stream();
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_example_yhk_ndk_load_Processing(JNIEnv *env, jobject self, jintArray samples, jint count,
                                         jint length, jint par)
{
    jint n = (*env)->GetArrayLength(env, samples);
    if (count < n) {
        n = count < 0 ? 0 : count;
    }
    jint *x = (*env)->GetIntArrayElements(env, samples, NULL);
    for (int i = 0; i < n; i++) {
        analyse(x[i]);
    }
    (*env)->ReleaseIntArrayElements(env, samples, x, JNI_ABORT);
    if (par == 2) {
        reset_stream();
    }
    return (tail - head + QUEUE) % QUEUE;
}

JNIEXPORT jintArray JNICALL
Java_com_example_yhk_ndk_load_IAPPGetBPM(JNIEnv *env, jobject self)
{
    jint r[7] = {0, 0, 0, 0, 0, 0, 0};
    if (head != tail) {
        memcpy(r, results[head], sizeof(r));
        head = (head + 1) % QUEUE;
        r[0] = (tail - head + QUEUE) % QUEUE;
    }
    jintArray answer = (*env)->NewIntArray(env, 7);
    (*env)->SetIntArrayRegion(env, answer, 0, 7, r);
    return answer;
}

JNIEXPORT jint JNICALL
Java_com_example_yhk_ndk_load_IAPPBMP(JNIEnv *env, jobject self)
{
    int mean = mean_rr();
    return mean > 0 ? RATE * 60 / mean : 0;
}

JNIEXPORT jdouble JNICALL
Java_com_example_yhk_ndk_load_IAPPHrvSdnn(JNIEnv *env, jobject self, jintArray beatTimes,
                                          jint count, jint bufferLength)
{
    jint n = (*env)->GetArrayLength(env, beatTimes);
    if (count < n) {
        n = count;
    }
    if (bufferLength < n) {
        n = bufferLength;
    }
    if (n < 3) {
        return 0;
    }
    jint *t = (*env)->GetIntArrayElements(env, beatTimes, NULL);
    double sum = 0, squares = 0;
    for (int i = 1; i < n; i++) {
        double ms = (t[i] - t[i - 1]) * 1000.0 / RATE;
        sum += ms;
        squares += ms * ms;
    }
    (*env)->ReleaseIntArrayElements(env, beatTimes, t, JNI_ABORT);
    int m = n - 1;
    double mean = sum / m;
    double variance = squares / m - mean * mean;
    return variance > 0 ? sqrt(variance) : 0;
}

JNIEXPORT jintArray JNICALL
Java_com_example_yhk_ndk_load_Filter(JNIEnv *env, jobject self, jintArray samples, jint length)
{
    jint n = (*env)->GetArrayLength(env, samples);
    if (length < n) {
        n = length < 0 ? 0 : length;
    }
    jintArray answer = (*env)->NewIntArray(env, n);
    if (n == 0) {
        return answer;
    }
    jint *x = (*env)->GetIntArrayElements(env, samples, NULL);
    jint *y = malloc(sizeof(jint) * n);
    for (int i = 0; i < n; i++) {
        long sum = 0;
        int used = 0;
        for (int j = i - 2; j <= i + 2; j++) {
            if (j >= 0 && j < n) {
                sum += x[j];
                used++;
            }
        }
        y[i] = (jint) (sum / used);
    }
    (*env)->SetIntArrayRegion(env, answer, 0, n, y);
    (*env)->ReleaseIntArrayElements(env, samples, x, JNI_ABORT);
    free(y);
    return answer;
}

JNIEXPORT jint JNICALL
Java_com_example_yhk_ndk_load_IAPPComplete(JNIEnv *env, jobject self)
{
    head = tail = 0;
    reset_stream();
    return 0;
}
