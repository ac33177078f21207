/*
 * Passes every URL the dialog's page tries to open to AppUtils.handleUrl, together with the
 * dialog's activity. Its boolean result is returned unchanged, so true stops the WebView from
 * loading the URL itself.
 */
package com.beldavio.food.dialog;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldavio.food.util.AppUtils;

final class WebViewClientImpl extends WebViewClient {
	final WebViewDialog host;

	WebViewClientImpl(WebViewDialog webViewDialog) {
		this.host = webViewDialog;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
		AppUtils.logDebug("LEHE_FOOD", String.format("shouldOverrideUrlLoading: url:%s ", paramString));
		return AppUtils.handleUrl(host.activity, paramString, false);
	}
}
