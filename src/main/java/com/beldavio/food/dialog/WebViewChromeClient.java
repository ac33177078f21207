/*
 * Browser-chrome callbacks for a WebViewDialog. JavaScript alerts are shown as native message
 * dialogs through DialogHelper. When load progress reaches 100, message 1 goes to the dialog's
 * static handler.
 */
package com.beldavio.food.dialog;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.beldavio.food.util.DialogHelper;

final class WebViewChromeClient extends WebChromeClient {
	final WebViewDialog host;

	WebViewChromeClient(WebViewDialog host) {
		this.host = host;
	}

	@Override
	public final boolean onJsAlert(WebView webView, String s, String s1, JsResult jsresult) {
	    DialogHelper.showMessageDialog(host.activity, s1).setOnDismissListener(new AlertDismissListener(this, jsresult));
		// Returning true tells the WebView this method handles the alert. The JsResult is
		// confirmed later by AlertDismissListener, and the alert call in the page waits until
		// then.
		return true;
	}

	@Override
	public final void onProgressChanged(WebView paramWebView, int paramInt) {
		if (paramInt == 100) {
			WebViewDialog.handler.sendEmptyMessage(1);
		}
		super.onProgressChanged(paramWebView, paramInt);
	}
}
