/*
 * Sets up process-wide state when the app starts: the screen size, a greenDAO session on
 * lanrator.db, push initialisation and a lazily created Volley queue, all reached through static
 * accessors or the instance.
 */
package com.lanrator;

import android.app.Application;
import android.util.DisplayMetrics;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dalromex.greendao.gen.DaoMaster;
import com.dalromex.greendao.gen.DaoSession;
import com.igexin.sdk.PushManager;

public class JiankanApplication extends Application {
    private static final String DB_NAME = "lanrator.db";

    /** Screen size in pixels, read at start; the custom views scale their drawing by it. */
    public static int width;
    public static int height;

    /**
     * Set in onCreate; getInstance and getDaoSession return null if they are called before it
     * runs.
     */
    private static JiankanApplication instance;
    private static DaoSession daoSession;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        // The session is opened once here and shared by every caller of getDaoSession.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        PushManager.getInstance().initialize(this);
    }

    public static JiankanApplication getInstance() {
        return instance;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /** The one request queue behind every screen's postData and getData. */
    public RequestQueue getRequestQueue() {
        // Created on first use and kept, so later calls return the same queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }
}
