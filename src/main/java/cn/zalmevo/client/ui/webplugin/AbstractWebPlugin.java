package cn.zalmevo.client.ui.webplugin;

import android.app.Activity;
import android.webkit.WebView;

import cn.zalmevo.bean.web.APPCustomData;

/**
 * Base for plugins. It makes onCustomData a no-op, so subclasses only need to implement the Weixin
 * and version check callbacks.
 */
public abstract class AbstractWebPlugin implements WebPluginCallback {
    private Activity activity;
    private WebView webView;

    public AbstractWebPlugin(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onCustomData(APPCustomData data) {
    }
}
