/*
 * Once start is called, run gives this thread its own looper and posts the repeating tick on it.
 * While paused, ticks keep rescheduling and only skip the message.
 */
package com.renlera.lib.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 定时器线程：每隔 sleepTime 毫秒向 handler 发一次 what 消息，可暂停、继续。
 * 线程有自己的 Looper，按系统时钟延时。
 */
public class TimerThread extends Thread {

    private final Handler handler;
    private final int what;
    private final long sleepTime;
    /**
     * This is volatile because pause and resume are called from threads other than the looper that
     * reads it.
     */
    private volatile boolean pause = false;
    private Handler timeHandler;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!pause) {
                handler.sendEmptyMessage(what);
            }
            // Rescheduling happens even when paused, so resume needs no new post and the next
            // message comes at most sleepTime later.
            timeHandler.postDelayed(this, sleepTime);
        }
    };

    public TimerThread(Handler handler, int what, long sleepTime) {
        this.handler = handler;
        this.what = what;
        this.sleepTime = sleepTime;
    }

    @Override
    public void run() {
        Looper.prepare();
        timeHandler = new Handler();
        timeHandler.postDelayed(tick, sleepTime);
        Looper.loop();
    }

    /** 暂停计时 */
    public void pauseThread() {
        pause = true;
    }

    /** 继续计时 */
    public void resumeThread() {
        pause = false;
    }
}
