package cn.zalmevo.client;

import cn.zalmevo.b.ToastUtil;
import cn.zalmevo.bean.resp.BaseResp;
import cn.zalmevo.bean.web.BindWeixinOnAPP;

import okhttp3.Call;

/**
 * Result of binding or logging in with Weixin; bindData.islogin picks the login or bind wording.
 */
class BindWeixinCallback extends com.b.a.a.b.c<BaseResp> {
	
	final MainWebActivity activity;
	final BindWeixinOnAPP bindData;
	
	BindWeixinCallback(MainWebActivity instance, BindWeixinOnAPP bindData) {
		this.activity = instance;
		this.bindData = bindData;
	}

	@Override
	public void a(Call call, Exception e, int id) {
		if(bindData.islogin){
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
			// Only on errcode 0 does the WebView go on to bindData.backUrl.
			activity.webBridge.loadUrl(bindData.backUrl);
		} else {
			ToastUtil.showShort(response.getErrmsg());
		}
	}
	
}
