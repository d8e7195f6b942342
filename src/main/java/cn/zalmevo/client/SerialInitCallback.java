/*
 * Handles the serial id request made when none is stored. A network failure or nonzero errcode
 * hides loading, shows a toast and finishes the activity. Success saves the id and continues
 * startup through loadConfigData.
 */
package cn.zalmevo.client;

import cn.zalmevo.bean.resp.SerialResp;
import cn.zalmevo.b.PrefsStore;
import cn.zalmevo.b.ToastUtil;

import okhttp3.Call;

class SerialInitCallback extends com.b.a.a.b.c<SerialResp> {

    final MainWebActivity activity;

    SerialInitCallback(MainWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Call call, Exception e, int id) {
        this.activity.hideLoading();
        ToastUtil.showShort("数据初始化失败");
        this.activity.finish();
    }

    @Override
    public void a(SerialResp response) {
        if (response.getErrcode() != 0) {
            ToastUtil.showShort(response.getErrmsg());
            this.activity.hideLoading();
            this.activity.finish();
        } else {
            PrefsStore.saveSerialId(response.serialId);
            this.activity.loadConfigData();
        }
    }
}
