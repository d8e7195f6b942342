/*
 * Acts as a two-way bridge between a page's JavaScript and the app. Outgoing calls are built by
 * JsBridgeUtils and posted to the WebView. Incoming calls arrive through the annotated methods,
 * which parse any JSON with Gson. They post the result to the main thread before handing it to the
 * WebPluginCallback. addToWebView must run before the page can reach these methods.
 */
package cn.zalmevo.client.ui.webplugin;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.Gson;

import cn.zalmevo.b.Logger;
import cn.zalmevo.bean.web.APPCustomData;
import cn.zalmevo.bean.web.BindWeixinOnAPP;

public class JavascriptInterface {
    /**
     * WebView calls annotated methods on a background thread, so each callback is re-posted here
     * to run on the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final WebPluginCallback callback;
    private final WebView webView;
    private final Gson gson = new Gson();

    public JavascriptInterface(WebView webView, WebPluginCallback callback) {
        this.webView = webView;
        this.callback = callback;
    }

    public void addToWebView() {
        // Page scripts reach this object as window.sxgAndroid; on API 17 and up, only methods
        // annotated with JavascriptInterface are visible to them.
        webView.addJavascriptInterface(this, "sxgAndroid");
    }

    public void executeJs(String template) {
        // An empty argument yields a call with no arguments, for example "foo" becomes "foo();".
        executeJs(template, "");
    }

    public void executeJs(String template, String arg) {
        String js = JsBridgeUtils.buildJsCall(template, arg);
        Logger.logDebug(js);
        JsBridgeUtils.evaluateJs(webView, js);
    }



    @android.webkit.JavascriptInterface
    public void getAPPCustomData(String json) {
        Logger.logDebug(json);
        // A JSON null or empty string parses to null and is dropped; only a parsed object is
        // posted.
        final APPCustomData data = gson.fromJson(json, APPCustomData.class);
        if (data != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    JavascriptInterface.this.dispatchCustomData(data);
                }
            });
        }
    }

    private void dispatchCustomData(APPCustomData data) {
        callback.onCustomData(data);
    }

    @android.webkit.JavascriptInterface
    public void checkAPPVersion(String data) {
        Logger.logDebug(data);
        // Any non-null argument triggers a version check, whatever its content.
        if (data != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    JavascriptInterface.this.notifyCheckVersion();
                }
            });
        }
    }

    final void notifyCheckVersion() {
        // No payload is passed, so implementers receive null here.
        callback.onCheckVersion(null);
    }

    @android.webkit.JavascriptInterface
    public void bindWeixinOnAPP(String json) {
        Logger.logDebug(json);
        final BindWeixinOnAPP data = gson.fromJson(json, BindWeixinOnAPP.class);
        // Null or empty input gives null, and then nothing is dispatched.
        if (data != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    JavascriptInterface.this.dispatchWeixinBind(data);
                }
            });
        }
    }

    private void dispatchWeixinBind(BindWeixinOnAPP data) {
        callback.onWeixinBind(data);
    }


}
