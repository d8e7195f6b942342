package cn.zalmevo.client.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.zalmevo.bean.AliPayResultEntity;

import com.alipay.sdk.app.PayTask;

/**
 * Runs a payment the page asked for off the main thread and answers on it.
 */
public class JsPayService {

    public interface PayResultCallback {
        void onAliPayResult(AliPayResultEntity result);
    }

    /**
     * payType names the channel; Alipay is the one served here.
     */
    public static void pay(final Activity activity, String payType, final String payInfo, final PayResultCallback callback) {
        // Bound to the main looper whatever thread calls pay, so the callback always runs on the
        // main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // PayTask.pay blocks until the payment ends, so it runs on its own thread. payType is only
        // used as that thread's name.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Parsed on the worker thread; an answer without resultStatus gives a null status
                // code.
                final AliPayResultEntity result = new AliPayResultEntity(new PayTask(activity).pay(payInfo));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAliPayResult(result);
                    }
                });
            }
        }, payType).start();
    }
}
