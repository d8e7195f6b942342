/*
 * Handles the reply to the configuration request. A failed request or a nonzero errcode toasts a
 * message, hides the loading view and finishes the activity. On success the config is stored in
 * the application singleton and in preferences, then the activity applies it and the reply's
 * versionUpdate is passed on to the update dialog.
 */
package cn.zalmevo.client;

import cn.zalmevo.b.PrefsStore;
import cn.zalmevo.b.ToastUtil;
import cn.zalmevo.bean.resp.ConfigDataResp;
import cn.zalmevo.client.core.PlatformApplication;

import okhttp3.Call;

class ConfigDataCallback extends com.b.a.a.b.c<ConfigDataResp> {

	final MainWebActivity activity;

	ConfigDataCallback(MainWebActivity instance) {
		this.activity = instance;
	}

	@Override
	public void a(final Call call, Exception e, int id) {
		ToastUtil.showShort("\u6570\u636e\u521d\u59cb\u5316\u51fa\u9519");
		activity.hideLoading();
		activity.finish();
	}

	@Override
	public void a(ConfigDataResp response) {
		// A nonzero errcode leaves the activity unusable, like a failed request.
		if (response.getErrcode() != 0) {
			ToastUtil.showShort(response.getErrmsg());
			activity.hideLoading();
			activity.finish();
			return;
		}
		activity.hideLoading();
		PlatformApplication.getInstance().configData = response;
		PrefsStore.saveConfigData(response);
		activity.applyConfig();
		// 判断是否需要更新
		activity.showVersionUpdateDialog(response.versionUpdate);
	}

}
