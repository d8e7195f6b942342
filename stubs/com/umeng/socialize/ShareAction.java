/*
 * Stand-in for the share and sign-in SDK's share board. No board is drawn and nothing leaves the
 * device: the opened share stays readable in `last`, and the user picks the first platform on the
 * board with the outcome a test sets in `outcome` (cancel unless set).
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.d;

public class ShareAction {
    public static final int RESULT = 0;
    public static final int ERROR = 1;
    public static final int CANCEL = 2;

    public static int outcome = CANCEL;
    public static ShareAction last;

    public final Activity activity;
    public String text;
    public ShareContent content;
    public SHARE_MEDIA[] displayList;
    public UMShareListener listener;
    public d boardConfig;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setShareContent(ShareContent content) {
        this.content = content;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open(d config) {
        boardConfig = config;
        last = this;
        SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : null;
        if (outcome == RESULT) {
            listener.onResult(platform);
        } else if (outcome == ERROR) {
            listener.onError(platform, new IllegalStateException("share failed"));
        } else {
            listener.onCancel(platform);
        }
    }
}
