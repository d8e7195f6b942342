/*
 * Runs both payment flows on the main screen. The page's custom data carries a wxpayOption or an
 * alipayOption, the app hands it to the pay SDK, and the outcome returns to the page as a
 * payCallback(...) script with payMode, orderId, retCode and, for Alipay, alipayRetCode. With the
 * base class defaults, Weixin answers -2 and Alipay 6001; the last test covers the other codes.
 */
package cn.zalmevo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import cn.zalmevo.bean.AliPayResultEntity;
import cn.zalmevo.client.wxapi.WXPayEntryActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PayJobsTest extends AppTestSupport {

    private static String payCallback(MainWebActivity main) {
        // Runs posted work first, then waits for the script. String.valueOf turns a
        // not-yet-evaluated null into "null", so the check cannot throw.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> String.valueOf(shadowOf(main.webView).getLastEvaluatedJavascript()).startsWith("payCallback("));
        return shadowOf(main.webView).getLastEvaluatedJavascript();
    }

    @Test
    public void weixinPaySendsThePayReqAndThePageGetsTheResult() {
        MainWebActivity main = startHome();
        pageSends(main, "{wxpayOption:{appid:'wx1',partnerid:'p1',prepayid:'pre1',package:'Sign=WXPay',noncestr:'n1',"
                + "timestamp:'1700000000',sign:'s1',orderId:'O-1'}}");
        PayReq req = WXAPIFactory.lastPayReq;
        // Every field of the page's option reaches the PayReq unchanged, in this order.
        assertEquals("wx1|p1|pre1|Sign=WXPay|n1|1700000000|s1", String.join("|", req.appId, req.partnerId, req.prepayId,
                req.packageValue, req.nonceStr, req.timeStamp, req.sign));

        // Building the entry activity from the intent the main screen started plays Weixin's
        // callback; the activity finishes at once.
        Intent reply = started(main, WXPayEntryActivity.class.getName());
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, reply).setup().get();
        assertTrue(entry.isFinishing());
        String js = payCallback(main);
        // -2 comes from the base class default, and O-1 is the page's own order id carried
        // through.
        assertTrue(js, js.contains("\"payMode\":\"wxpay\"") && js.contains("\"orderId\":\"O-1\"") && js.contains("\"retCode\":\"-2\""));
    }

    @Test
    public void alipaySignsTheOrderWithTheConfigKeyAndThePageGetsTheResult() throws Exception {
        // A fresh 1024-bit pair. getEncoded on an RSA private key yields PKCS#8, which goes into
        // the config reply as alipayPrivateKey, inserted right after errorCode.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        String privateKey = Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.NO_WRAP);
        replies.put("2002", config(homeUrl).replace("{errorCode:0,", "{errorCode:0,alipayPrivateKey:'" + privateKey + "',"));
        MainWebActivity main = startHome();
        // body, notify_url and the other fields are absent, so the signed order text holds only
        // these six fields, in buildOrderInfo's order.
        pageSends(main, "{alipayOption:{partner:'2088',seller_id:'s@x.cn',out_trade_no:'T-1',subject:'水费',total_fee:'0.01',"
                + "service:'mobile.securitypay.pay',orderId:'A-1'}}");

        String js = payCallback(main);
        assertTrue(js, js.contains("\"payMode\":\"alipay\"") && js.contains("\"orderId\":\"A-1\"")
                && js.contains("\"retCode\":\"-2\"") && js.contains("\"alipayRetCode\":\"6001\""));
        String payInfo = PayTask.lastPayInfo;
        String orderInfo = "partner=\"2088\"&seller_id=\"s@x.cn\"&out_trade_no=\"T-1\"&subject=\"水费\"&total_fee=\"0.01\""
                + "&service=\"mobile.securitypay.pay\"";
        // The expected layout is the order text, then &sign="<signature>", then &sign_type="RSA".
        assertTrue(payInfo, payInfo.startsWith(orderInfo + "&sign=\"") && payInfo.endsWith("\"&sign_type=\"RSA\""));
        // 7 is the length of &sign=" and 17 is the length of "&sign_type="RSA", so what remains is
        // the bare signature.
        String sign = payInfo.substring(orderInfo.length() + 7, payInfo.length() - 17);
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(keys.getPublic());
        verifier.update(orderInfo.getBytes("UTF-8"));
        // URL-decoding, then base64-decoding, recovers the raw signature, which is checked with
        // the public key over the same UTF-8 order bytes.
        assertTrue(verifier.verify(Base64.decode(URLDecoder.decode(sign, "UTF-8"), Base64.DEFAULT)));
    }

    @Test
    public void payResultCodesMapToTheRetCode() {
        MainWebActivity main = startHome();
        // The listener is called directly, with no SDK involved: status 9000 becomes retCode 0,
        // and 4000 becomes -1 while alipayRetCode keeps 4000.
        AlipayResultListener listener = new AlipayResultListener(main);
        listener.onAliPayResult(new AliPayResultEntity("resultStatus={9000};memo={};result={ok}"));
        assertTrue(payCallback(main).contains("\"retCode\":\"0\""));
        listener.onAliPayResult(new AliPayResultEntity("resultStatus={4000};memo={failed};result={}"));
        String js = payCallback(main);
        assertTrue(js, js.contains("\"retCode\":\"-1\"") && js.contains("\"alipayRetCode\":\"4000\""));

        // With errCode 0 the Weixin path reports retCode 0; prepayid and orderId alone are enough
        // to start the pay.
        WXAPIFactory.payErrCode = 0;
        pageSends(main, "{wxpayOption:{prepayid:'pre2',orderId:'O-2'}}");
        Robolectric.buildActivity(WXPayEntryActivity.class, started(main, WXPayEntryActivity.class.getName())).setup();
        js = payCallback(main);
        assertTrue(js, js.contains("\"orderId\":\"O-2\"") && js.contains("\"retCode\":\"0\""));
    }
}
