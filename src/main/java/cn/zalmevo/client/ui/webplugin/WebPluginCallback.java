/*
 * Receives page requests from JavascriptInterface on the main thread; onCheckVersion gets null
 * from it.
 */
package cn.zalmevo.client.ui.webplugin;

import cn.zalmevo.bean.web.APPCustomData;
import cn.zalmevo.bean.web.BindWeixinOnAPP;

public interface WebPluginCallback {
    void onCustomData(APPCustomData data);

    void onWeixinBind(BindWeixinOnAPP data);

    void onCheckVersion(Object obj);
}
