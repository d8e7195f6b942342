/*
 * Builds JavaScript calls and queues them on a WebView.
 */
package cn.zalmevo.client.ui.webplugin;

import android.webkit.WebView;

public class JsBridgeUtils {
    public static String buildJsCall(String func, String arg) {
        // The argument is inserted unescaped, so it must already be a valid JavaScript expression.
        return func + "(" + arg + ");";
    }

    public static void evaluateJs(WebView webView, String js) {
        if (webView != null) {
            webView.post(new EvaluateJsRunnable(webView, js));
        }
    }
}
