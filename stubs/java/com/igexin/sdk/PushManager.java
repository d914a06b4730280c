/*
 * A stand-in for the push SDK's com.igexin.sdk.PushManager (the real SDK is not served). Only the
 * members the app calls. Like the real SDK once started, it gives this device a client id and hands
 * it to the app's receiver as the broadcast "com.igexin.sdk.action.<PUSH_APPID>" with action 10002;
 * there is no push server here, so payloads (action 10001) come only from whoever sends that
 * broadcast. Like the real SDK, it does not start without the manifest's meta-data PUSH_APPID.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the service: the client id (made once per installation) goes to the app's receiver. */
    public void initialize(Context context) {
        String appId = appId(context);
        if (appId == null) {
            Log.e("PushManager", "PUSH_APPID not set in the manifest, push not started");
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("igexin", Context.MODE_PRIVATE);
        String cid = prefs.getString("clientid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", cid).apply();
        }
        Intent intent = new Intent("com.igexin.sdk.action." + appId);
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", 10002);
        intent.putExtra("clientid", cid);
        context.sendBroadcast(intent);
    }

    /** The receipt of a pass-through message; taken when it names its task and message and an action id 90001-90999. */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        // Only checks the arguments and sends nothing, unlike the push SDK, which reports the
        // receipt to its server.
        return taskid != null && messageid != null && actionid >= 90001 && actionid <= 90999;
    }

    private static String appId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("PUSH_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
