/*
 * A stand-in for the push SDK's log com.igexin.a.a.c.a (the real SDK is not served): b writes a line
 * to the Android log.
 */
package com.igexin.a.a.c;

import android.util.Log;

public class a {
    public static void b(String msg) {
        Log.d("igexin", msg);
    }
}
