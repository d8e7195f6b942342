/*
 * Copies each page title reported by the WebView into the activity's title, logging it at debug
 * level first.
 */
package cn.zalmevo.client;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.zalmevo.b.Logger;

class MainWebChromeClient extends WebChromeClient {
    final MainWebActivity activity;

    MainWebChromeClient(MainWebActivity instance) {
        activity = instance;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        Logger.logDebug(title);
        activity.setTitle(title);
    }

}
