/*
 * Hands each download URL to ActivityLauncher.openUrl with the dialog's activity instead of
 * downloading inside the WebView. The user agent, content disposition, MIME type and length are
 * not used.
 */
package com.beldavio.food.dialog;

import android.webkit.DownloadListener;

import com.beldavio.food.util.ActivityLauncher;

final class WebViewDownloadListener implements DownloadListener {
	final WebViewDialog host;

	WebViewDownloadListener(WebViewDialog host) {
		this.host = host;
	}

	@Override
	public final void onDownloadStart(String paramString1, String paramString2, String paramString3, String paramString4, long paramLong) {
		ActivityLauncher.openUrl(host.activity, paramString1);
	}
}
