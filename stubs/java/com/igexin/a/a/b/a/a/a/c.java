/*
 * A stand-in for the push SDK's connection callback com.igexin.a.a.b.a.a.a.c (the real SDK is not
 * served): what the vendored class g implements. A connection reports a received packet, a finished
 * task and a failure.
 */
package com.igexin.a.a.b.a.a.a;

import com.igexin.a.a.b.a.a.k;
import com.igexin.a.a.b.e;

public interface c {
    void a(k k);

    void a(e e);

    void a(Exception e);
}
