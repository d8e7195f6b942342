/*
 * Click listener for the top bar share button. It keeps the ShareData given when configureTopBar
 * installed it, so a click shares that content until a later call replaces the listener.
 */
package cn.zalmevo.client;

import android.view.View;

import cn.zalmevo.bean.web.ShareData;

final class ShareClickListener implements View.OnClickListener {
    private final MainWebActivity activity;
    private final ShareData data;

    private ShareClickListener(MainWebActivity activity, ShareData data) {
        this.activity = activity;
        this.data = data;
    }

    public static View.OnClickListener create(MainWebActivity activity, ShareData data) {
        return new ShareClickListener(activity, data);
    }

    @Override
    public void onClick(View v) {
        this.activity.onShareClicked(this.data, v);
    }
}
