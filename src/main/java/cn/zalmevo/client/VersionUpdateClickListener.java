/*
 * Positive-button listener for the version update dialog. It keeps the VersionUpdate the dialog
 * was built from, and on click passes it with the dialog and button id to
 * MainWebActivity.downloadUpdate, which opens the update URL.
 */
package cn.zalmevo.client;

import android.content.DialogInterface;

import cn.zalmevo.bean.VersionUpdate;

final class VersionUpdateClickListener implements DialogInterface.OnClickListener {
    private final MainWebActivity activity;
    private final VersionUpdate update;

    private VersionUpdateClickListener(MainWebActivity activity, VersionUpdate update) {
        this.activity = activity;
        this.update = update;
    }

    public static DialogInterface.OnClickListener create(MainWebActivity activity, VersionUpdate update) {
        return new VersionUpdateClickListener(activity, update);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.downloadUpdate(this.update, dialog, which);
    }
}
