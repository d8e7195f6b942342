/*
 * Stand-in for the app's HTTP client library: the request builder's base, which builds the call.
 */
package com.b.a.a.a;

import java.util.Map;

import okhttp3.HttpUrl;

public abstract class b {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;

    /** Builds the call: the url with the params as its query. */
    public c a() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return new c(new okhttp3.Request.Builder().url(builder.build()).tag(tag).get().build());
    }
}
