/*
 * Stand-in for the Weixin SDK. No Weixin app is reached: a pay request is answered as Weixin
 * would answer it, by opening the app's .wxapi.WXPayEntryActivity with the result code, which is
 * unpaid (-2, the user cancelled) unless a test sets `payErrCode`. The last request stays readable.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

    public static int payErrCode = -2;
    public static PayReq lastPayReq;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                lastPayReq = req;
                Intent reply = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                reply.putExtra(EXTRA_ERR_CODE, payErrCode);
                context.startActivity(reply);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
