/*
 * A stand-in for the push SDK's task com.igexin.a.a.b.e (the real SDK is not served): a finished
 * piece of work on the push connection, reported to the vendored class g.
 */
package com.igexin.a.a.b;

public class e {
}
