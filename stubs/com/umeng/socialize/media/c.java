/*
 * Stand-in for the share and sign-in SDK: an image to share, by its URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class c {
    public final String url;

    public c(Context context, String url) {
        this.url = url;
    }
}
