/*
 * Handles a manual version check. A failed request toasts an error and hides the loading view. A
 * reply hides the loading view first, then shows the update dialog when an update exists or the
 * reply is null, and otherwise toasts a long notice.
 */
package cn.zalmevo.client;

import cn.zalmevo.b.ToastUtil;
import cn.zalmevo.bean.VersionUpdate;

import okhttp3.Call;

class VersionUpdateCallback extends com.b.a.a.b.c<VersionUpdate> {
	
	final MainWebActivity.WebActionHandler handler;
	
	VersionUpdateCallback(MainWebActivity.WebActionHandler handler) {
		this.handler = handler;
	}

	@Override
	public void a(Call call, Exception e, int id) {
		ToastUtil.showShort("\u68c0\u6d4b\u7248\u672c\u66f4\u65b0\u5931\u8d25");
		handler.activity.hideLoading();
	}

	@Override
	public void a(VersionUpdate versionUpdate) {
		handler.activity.hideLoading();
		if (versionUpdate == null || versionUpdate.isUpdate()) {
			handler.activity.showVersionUpdateDialog(versionUpdate);
		} else {
			ToastUtil.showLong("\u5df2\u662f\u6700\u65b0\u7248\u672c");
		}
	}
	
}
