/*
 * Receives the outcome of a Weixin authorization through the UMeng social SDK. On success the
 * returned key-value map goes to the activity's bindWeixinAccount, together with the bind request
 * data kept from construction. An error toasts the throwable's message, and a cancel toasts a
 * fixed text.
 */
package cn.zalmevo.client;

import cn.zalmevo.b.Logger;
import cn.zalmevo.b.ToastUtil;
import cn.zalmevo.bean.web.BindWeixinOnAPP;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class BindWeixinAuthListener implements UMAuthListener {
	
	final MainWebActivity.WebActionHandler handler;
	final BindWeixinOnAPP bindData;
	
	BindWeixinAuthListener(MainWebActivity.WebActionHandler handler, BindWeixinOnAPP bindData) {
		this.handler = handler;
		this.bindData = bindData;
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
		Logger.logError("login Result:" + action);
		handler.activity.bindWeixinAccount(map, bindData);
	}

	@Override
	public void onError(SHARE_MEDIA platform, int action, Throwable t) {
		ToastUtil.showShort(t.getMessage());
	}

	@Override
	public void onCancel(SHARE_MEDIA platform, int action) {
		ToastUtil.showShort("\u53d6\u6d88");
	}
	
}
