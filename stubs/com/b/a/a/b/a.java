/*
 * Stand-in for the app's HTTP client library: a request's callback, answered on the main thread.
 */
package com.b.a.a.b;

import okhttp3.Call;

public abstract class a<T> {

    /** The request failed. */
    public abstract void a(Call call, Exception e, int id);

    /** The reply. */
    public abstract void a(T response);
}
