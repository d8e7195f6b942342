/*
 * Stand-in for the Alipay SDK. No Alipay service is reached: a payment answers with the status a
 * test sets in `status`, unpaid (6001, the user cancelled) unless set. The last order stays readable.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static volatile String status = "6001";
    public static volatile String lastPayInfo;

    public PayTask(Activity activity) {
    }

    /** Blocks like the SDK's pay: call it off the main thread. */
    public String pay(String payInfo) {
        lastPayInfo = payInfo;
        return "resultStatus={" + status + "};memo={};result={}";
    }
}
