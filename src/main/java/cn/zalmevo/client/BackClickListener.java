/*
 * Click listener for the top bar's plain back button; each click goes to
 * MainWebActivity.onBackClicked, which steps back in web history or finishes the activity.
 */
package cn.zalmevo.client;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final MainWebActivity activity;

    private BackClickListener(MainWebActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainWebActivity activity) {
        return new BackClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackClicked(v);
    }
}
