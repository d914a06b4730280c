/*
 * A stand-in for the push SDK's connection com.igexin.a.a.b.a.a.d (the real SDK is not served), with
 * just what the vendored class g touches: the handler o, the log tag e_2, b() to close, and
 * access$4100 through which g hands over a received packet.
 */
package com.igexin.a.a.b.a.a;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class d {
    static final String e_2 = "SocketConnect";

    final Handler o = new Handler(Looper.getMainLooper());
    private final List<k> received = new ArrayList<>();
    private boolean closed;

    /** Closes the connection. */
    void b() {
        closed = true;
    }

    private void a(k k) {
        received.add(k);
    }

    static void access$4100(d d, k k) {
        d.a(k);
    }
}
