/*
 * Routes WebView navigation and load events to MainWebActivity: URL loads go through its
 * handleUrlLoading, each finished page schedules the activity's customDataRefresher on its
 * handler, and load errors call onEmptyHook.
 */
package cn.zalmevo.client;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zalmevo.b.Logger;

class MainWebViewClient extends WebViewClient {
	
	final MainWebActivity activity;
	
	MainWebViewClient(MainWebActivity instance) {
		this.activity = instance;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.logDebugWithTag("webview:", url);
		// Returning true tells the WebView the activity took the URL over; false lets the WebView
		// load it itself.
		return activity.handleUrlLoading(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Drops a refresh still pending from the previous page, so it cannot run against a page
		// that is still loading.
		activity.getHandler().removeCallbacks(activity.customDataRefresher);
		Logger.logDebugWithTag("webview:", url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Runs the refresher 90 ms after loading ends; an onPageStarted within that window cancels
		// it.
		activity.getHandler().postDelayed(activity.customDataRefresher, 90L);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Logger.logError(errorCode + "," + description);
		activity.onEmptyHook();
	}

	@Override
	@TargetApi(Build.VERSION_CODES.M)
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		Logger.logError(error.getErrorCode() + "," + error.getDescription());
		activity.onEmptyHook();
	}

	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {
		Logger.logInfo("### FORM ", "## FORM RE SUBMIT");
		// Always resends the form data without asking the user.
		resend.sendToTarget();
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Cancels the load on any SSL error, so that page is never shown.
		handler.cancel();
	}

}
