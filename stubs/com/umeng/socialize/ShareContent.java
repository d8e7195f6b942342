/*
 * Stand-in for the share and sign-in SDK: what is shared.
 */
package com.umeng.socialize;

import com.umeng.socialize.media.c;

public class ShareContent {
    public String mTitle;
    public String mText;
    public String mTargetUrl;
    public c mMedia;
}
