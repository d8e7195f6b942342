/*
 * Wraps one WebView for an activity. The constructor applies settings, suppresses long presses and
 * removes three named JavaScript interfaces. attachCallback adds the page bridge, and loadUrl
 * sends each request with an app-version header. attachCallback has to run before executeJs, and
 * nothing may be called after destroy, because both depend on fields that are otherwise null.
 */
package cn.zalmevo.client.ui.webplugin;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;

import cn.zalmevo.a.CommonParams;
import cn.zalmevo.b.Logger;
import cn.zalmevo.client.core.PlatformApplication;

import java.util.HashMap;
import java.util.Map;

public class WebViewController {
    private WebView webView;
    private Activity activity;
    private JavascriptInterface jsInterface;
    private Gson gson = new Gson();
    private HashMap<String, String> headers;

    /**
     * This is set only by the constructor or setUrl. loadUrl does not change it, so reload and
     * isCurrentUrlLoaded use this stored address.
     */
    private String url;

    public WebViewController(Activity activity, WebView webView, String url) {
        this.webView = webView;
        this.activity = activity;
        this.url = url;
        setupWebView();
    }

    public WebViewController(Activity activity, WebView webView) {
        this(activity, webView, null);
    }


    public void setUrl(String url) {
        this.url = url;
    }

    public void attachCallback(WebPluginCallback callback) {
        jsInterface = new JavascriptInterface(webView, callback);
        jsInterface.addToWebView();
    }

    public void executeJs(String template, Map<String, String> arg) {
        // The map becomes a JSON object passed as the single argument, for example {cityId=1} with
        // "fn" gives fn({"cityId":"1"});.
        jsInterface.executeJs(template, gson.toJson(arg));
    }

    private void setupWebView() {
        WebSettingsHelper.configure(activity, webView.getSettings());

        webView.setVerticalScrollBarEnabled(false);

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return WebViewController.onLongClick(view);
            }
        });

        // The interfaces are removed in turn; an exception is printed and skips any removals after
        // it.
        try {
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning true consumes the long press, so the WebView's own long-press handling does not
     * run.
     */
    private static boolean onLongClick(View view) {
        return true;
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
        webView = null;
        activity = null;
    }

    public boolean goBack() {
        boolean handled = false;
        // Returns false when there is no history, so the caller can handle the back press itself.
        if (webView.canGoBack()) {
            webView.goBack();
            handled = true;
        }
        return handled;
    }

    private void addHeaders() {
        if (headers == null) {
            headers = new HashMap<String, String>();
        }

        Map<String, String> appCustom = CommonParams.getCommonParams();

        // cityId comes from the current city, else from the config's default city, else from a
        // fixed id.
        if (PlatformApplication.getInstance().currentCity != null) {
            appCustom.put("cityId", PlatformApplication.getInstance().currentCity.cityId);
        } else {
            if (PlatformApplication.getInstance().configData != null) {
                appCustom.put("cityId", PlatformApplication.getInstance().configData.defaultCity.cityId);
            } else {
                appCustom.put("cityId", "31014000");
            }
        }
        appCustom.put("appTime", System.currentTimeMillis() + "");
        // The whole map, including appTime in milliseconds, goes out as one JSON string under
        // app-version. The same headers map is reused, and this key is overwritten on each load.
        headers.put("app-version", gson.toJson(appCustom));

        Logger.logDebug(headers.toString());
    }

    public void loadUrl(String url) {
        addHeaders();
        webView.loadUrl(url, headers);
    }

    public void reload() {
        loadUrl(url);
    }

    public boolean isCurrentUrlLoaded() {
        return webView != null && url != null && url.equals(webView.getOriginalUrl());
    }
}
