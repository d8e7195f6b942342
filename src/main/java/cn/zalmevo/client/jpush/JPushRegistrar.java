package cn.zalmevo.client.jpush;

import cn.zalmevo.a.ApiService;
import cn.zalmevo.b.Logger;
import cn.zalmevo.b.PrefsStore;
import cn.zalmevo.bean.resp.BaseResp;

import okhttp3.Call;

/**
 * Binds the push registration id to the device serial (c=2004); a success is remembered so the
 * serial is not bound again.
 */
public class JPushRegistrar {

    public static void register(String regId) {
        // Sent to the server as command c=2004.
        ApiService.bindPush(regId, new com.b.a.a.b.c<BaseResp>() {
            @Override
            public void a(Call call, Exception e, int id) {
                // Nothing is stored on failure, so a later call binds again.
                Logger.logError("bind push failed: " + e);
            }

            @Override
            public void a(BaseResp response) {
                // Only errcode 0 marks the serial as bound; any other code is logged and leaves it
                // unbound.
                if (response.getErrcode() == 0) {
                    PrefsStore.bindPushSerial();
                } else {
                    Logger.logError("bind push: " + response.getErrmsg());
                }
            }
        });
    }
}
