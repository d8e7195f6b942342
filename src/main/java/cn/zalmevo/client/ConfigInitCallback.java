/*
 * Handles the background config refresh that starts after cached config has already shown the
 * page. Failures are ignored, so the cached config stays in use. A reply with errcode 0 replaces
 * the shared and saved config and may offer a version update.
 */
package cn.zalmevo.client;

import cn.zalmevo.bean.resp.ConfigDataResp;
import cn.zalmevo.client.core.PlatformApplication;
import cn.zalmevo.b.PrefsStore;

import okhttp3.Call;

class ConfigInitCallback extends com.b.a.a.b.c<ConfigDataResp> {

    final MainWebActivity activity;

    ConfigInitCallback(MainWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Call call, Exception e, int id) {
        // ignore this exception
    }

    @Override
    public void a(ConfigDataResp response) {
        if (response.getErrcode() != 0) {
            return;
        }
        PlatformApplication.getInstance().configData = response;
        PrefsStore.saveConfigData(response);
        this.activity.showVersionUpdateDialog(response.versionUpdate);
    }
}
