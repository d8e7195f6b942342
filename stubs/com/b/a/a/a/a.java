/*
 * Stand-in for the app's HTTP client library: the GET request builder.
 */
package com.b.a.a.a;

import java.util.Map;

public class a extends b {

    public a a(String url) {
        this.url = url;
        return this;
    }

    public a a(Object tag) {
        this.tag = tag;
        return this;
    }

    public a a(Map<String, String> params) {
        this.params = params;
        return this;
    }
}
