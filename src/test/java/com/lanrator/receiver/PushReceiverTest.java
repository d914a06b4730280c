/*
 * At application start a 32-character push client id is stored under Constants.GT_CLIENTID. A push
 * broadcast is then passed to the static listener and added to the static payloadData buffer. Both
 * pieces of state are static, so the listener is cleared at the end.
 */
package com.lanrator.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanrator.comm.Constants;
import com.lanrator.comm.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push client id is stored from the start, and a payload reaches the waiting screen. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void clientIdIsStoredAtStartAndPayloadIsHandedOn() {
        Context context = RuntimeEnvironment.getApplication();
        // Startup work is posted to the main looper and runs only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(32, new SharedPref(context).getString(Constants.GT_CLIENTID).length());

        List<String> pushed = new ArrayList<>();
        PushReceiver.setPushListener((type, msg) -> pushed.add(type + ":" + msg));
        context.sendBroadcast(new Intent("com.igexin.sdk.action.lanrator").setPackage(context.getPackageName())
                .putExtra("action", 10001).putExtra("payload", "13900000099".getBytes())
                .putExtra("taskid", "t1").putExtra("messageid", "m1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[qrcode:13900000099]", pushed.toString());
        // payloadData only grows, with a newline after each payload, so the check uses only its
        // end.
        assertTrue(PushReceiver.payloadData.toString().endsWith("13900000099\n"));
        // Clearing the listener keeps later tests from adding to this list.
        PushReceiver.setPushListener(null);
    }
}
