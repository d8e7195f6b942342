/*
 * Turns an Alipay SDK result into a PayResult event and passes it to the activity's onEvent,
 * mapping status 9000 to retCode 0, 6001 to -2 and any other status to -1.
 */
package cn.zalmevo.client;

import cn.zalmevo.bean.AliPayResultEntity;
import cn.zalmevo.bean.PayMode;
import cn.zalmevo.bean.event.PayResult;
import cn.zalmevo.client.pay.JsPayService;

class AlipayResultListener implements JsPayService.PayResultCallback {
	
	final MainWebActivity activity;
	
	AlipayResultListener(MainWebActivity instance) {
		this.activity = instance;
	}

	@Override
	public void onAliPayResult(AliPayResultEntity response) {
		PayResult result = new PayResult();
		if ("9000".equals(response.getStatusCode())) { // 支付成功
			result.retCode = 0;
		} else if ("6001".equals(response.getStatusCode())) { // 用户中途取消
			result.retCode = -2;
		} else { // 其他错误
			result.retCode = -1;
		}
		result.payMode = PayMode.alipay;
		// parseInt throws on a non-numeric status, so onEvent is then never reached.
		result.alipayRetCode = Integer.parseInt(response.getStatusCode());
		activity.onEvent(result);
	}
	
}
