/*
 * A stand-in for the push SDK's packet com.igexin.a.a.b.a.a.k (the real SDK is not served): one
 * packet received on the push connection, as the vendored class g hands it to d.
 */
package com.igexin.a.a.b.a.a;

public class k {
}
