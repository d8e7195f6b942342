/*
 * Runs a JavaScript string in a WebView, choosing the call by platform level; JsBridgeUtils posts
 * it to the WebView's thread.
 */
package cn.zalmevo.client.ui.webplugin;

import android.os.Build;
import android.webkit.WebView;

final class EvaluateJsRunnable implements Runnable {
    final WebView webView;
    final String js;

    EvaluateJsRunnable(WebView webView, String js) {
        this.webView = webView;
        this.js = js;
    }

    @Override
    public void run() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // In KitKat+ you should use the evaluateJavascript method
            webView.evaluateJavascript(js, null);
        } else {
            // Before KitKat the script runs as a javascript: URL, and no result comes back.
            webView.loadUrl("javascript:" + js);
        }
    }
}
