/*
 * Stand-in for the app's HTTP client library (entry point). It hands the work on to OkHttp;
 * replies are parsed with Gson and delivered on the main thread.
 */
package com.b.a.a;

import okhttp3.OkHttpClient;

public class a_2 {
    public static final OkHttpClient client = new OkHttpClient();

    /** A GET request builder. */
    public static com.b.a.a.a.a c() {
        return new com.b.a.a.a.a();
    }
}
