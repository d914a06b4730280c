/*
 * A process-wide alert that can play the alarm tone in a loop and vibrate in a repeating pattern.
 * It keeps the application context, the current MediaPlayer, the vibrator and a main-thread
 * handler. startNotice first calls stopNotice, so only one ringing and one vibration run at a
 * time, and a timed stop is posted to the main looper. stopNotice removes that timer, releases the
 * player and cancels vibration.
 */
package com.lanrator.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

/**
 * 报警提醒：响铃（闹钟铃声，循环）和震动，到时或手动停止。
 */
public class AlarmNotice {

    private static AlarmNotice alarmNotice;
    private Context context;
    private MediaPlayer player;
    private Vibrator vibrator;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The pattern starts with the 500 ms pause and then the 1000 ms buzz. Repeat index 0 loops the
     * whole pattern until cancel.
     */
    private final long[] PATTERN = {500, 1000}; //停0.5秒，震1秒

    private final Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stopNotice();
        }
    };

    private AlarmNotice(Context context) {
        // The application context is kept so that the singleton holds no activity.
        this.context = context.getApplicationContext();
        vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static AlarmNotice getInstance(Context context) {
        // Built on the first call; later calls ignore the context they pass.
        if (alarmNotice == null) {
            alarmNotice = new AlarmNotice(context);
        }
        return alarmNotice;
    }

    /**
     * @param music 响铃
     * @param shark 震动
     * @param keep  提醒时长(毫秒)，小于等于0时一直提醒到 stopNotice
     */
    public void startNotice(boolean music, boolean shark, long keep) {
        // Stopping first releases any earlier player and removes its pending timer. This keeps an
        // old timer from cutting the new alert short.
        stopNotice();
        if (music) {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            if (uri == null) {
                // Falls back to the notification sound when no alarm tone is set.
                uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            // create returns null when the sound cannot be prepared; the alert then only vibrates.
            player = MediaPlayer.create(context, uri);
            if (player != null) {
                player.setLooping(true);
                player.start();
            }
        }
        if (shark && vibrator != null) {
            vibrator.vibrate(PATTERN, 0);
        }
        if (keep > 0) {
            // For example, keep 30000 stops everything on the main thread after 30 s; 0 or a
            // negative value posts no timer.
            handler.postDelayed(stopRunnable, keep);
        }
    }

    public void stopNotice() {
        handler.removeCallbacks(stopRunnable);
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            // release frees the player's resources, and nulling it makes the next stop skip this
            // part.
            player.release();
            player = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
