/*
 * Logs any object's text at error level under one fixed tag.
 */
package com.lanrator.utils;

import android.util.Log;

public class LogInfo {
    private static final String TAG = "lanrator";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
