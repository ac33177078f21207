/*
 * Sends any download the page starts to ActivityLauncher.openUrl with only its URL, ignoring the
 * user agent, disposition, MIME type and length.
 */
package com.beldavio.food.activities;

import android.webkit.DownloadListener;

import com.beldavio.food.util.ActivityLauncher;

final class WebViewDownloadListener implements DownloadListener
{
	final WebViewActivity	activity;

	WebViewDownloadListener(WebViewActivity webviewactivity)
	{
		this.activity = webviewactivity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
	{
		ActivityLauncher.openUrl(this.activity, url);
	}
}
