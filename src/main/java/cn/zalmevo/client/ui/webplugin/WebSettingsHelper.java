package cn.zalmevo.client.ui.webplugin;

import android.app.Activity;
import android.webkit.WebSettings;

/**
 * Settings the city pages need: JavaScript and DOM storage.
 */
public class WebSettingsHelper {

    /**
     * JavaScript is needed for the sxgAndroid bridge the pages call. DOM storage is needed by
     * pages that keep state in localStorage.
     */
    public static void configure(Activity activity, WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
