/*
 * Stand-in for the app's HTTP client library: a callback whose reply is the JSON body parsed into T.
 */
package com.b.a.a.b;

public abstract class c<T> extends a<T> {
}
