/*
 * Click listener for a back option that carries a link. configureTopBar installs it, and each
 * click asks MainWebActivity to load that option's link instead of walking web history.
 */
package cn.zalmevo.client;

import android.view.View;

import cn.zalmevo.bean.web.APPCustomData;

final class BackOptionClickListener implements View.OnClickListener {
    private final MainWebActivity activity;
    private final APPCustomData.BackOption option;

    private BackOptionClickListener(MainWebActivity activity, APPCustomData.BackOption option) {
        this.activity = activity;
        this.option = option;
    }

    public static View.OnClickListener create(MainWebActivity activity, APPCustomData.BackOption option) {
        return new BackOptionClickListener(activity, option);
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackOptionClicked(this.option, v);
    }
}
