/*
 * Receives Weixin's pay callback. The Weixin API parses the intent and hands the response to
 * onResp, which posts its errCode as a wxpay PayResult on the default EventBus. The screen
 * finishes in onCreate, so nothing is shown.
 */
package cn.zalmevo.client.wxapi;

import android.app.Activity;
import android.os.Bundle;

import cn.zalmevo.bean.PayMode;
import cn.zalmevo.bean.event.PayResult;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * Weixin calls this screen back with the pay result; it goes on to MainWebActivity through EventBus.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent delivers the parsed response to this activity as the event handler.
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        PayResult result = new PayResult();
        result.payMode = PayMode.wxpay;
        // errCode is passed on unchanged; the pay tests see -2 arrive as retCode "-2" and 0 as
        // "0".
        result.retCode = resp.errCode;
        EventBus.getDefault().post(result);
    }
}
