package cn.zalmevo.client;

import cn.zalmevo.b.ToastUtil;
import cn.zalmevo.bean.resp.BaseResp;
import cn.zalmevo.bean.web.BindWeixinOnAPP;

import okhttp3.Call;

/**
 * Result of binding or logging in with Weixin; app.islogin picks the login or bind wording.
 */
class BindWeixinCallback extends com.b.a.a.b.c<BaseResp> {
	
	final MainWebActivity activity;
	final BindWeixinOnAPP app;
	
	BindWeixinCallback(MainWebActivity instance, BindWeixinOnAPP app) {
		this.activity = instance;
		this.app = app;
	}

	@Override
	public void a(Call call, Exception e, int id) {
		if(app.islogin){
			ToastUtil.showShort("\u767b\u5f55\u5931\u8d25");
		}else{
			ToastUtil.showShort("\u7ed1\u5b9a\u5931\u8d25");
		}
		activity.hideLoading();
	}

	@Override
	public void a(BaseResp response) {
		activity.hideLoading();
		if (response.getErrcode() == 0) {
			// Only on errcode 0 does the WebView go on to app.backUrl.
			activity.webBridge.loadUrl(app.backUrl);
		} else {
			ToastUtil.showShort(response.getErrmsg());
		}
	}
	
}
