/*
 * Turns WebView page events into messages on the activity's update handler: 0 when a page starts
 * while the activity's loading flag is set, and 1 when a page finishes or fails. Each finished
 * page also copies the cookie for the API host into ApiSession. Link navigation is handed to
 * AppUtils.handleUrl, whose result tells WebView whether the app took the URL.
 */
package com.beldavio.food.activities;

import android.graphics.Bitmap;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldavio.food.R;
import com.beldavio.food.api.NoNetworkException;
import com.beldavio.food.pay.ApiSession;
import com.beldavio.food.util.AppUtils;

final class WebViewClientImpl extends WebViewClient
{
	final WebViewActivity	activity;

	WebViewClientImpl(WebViewActivity webviewactivity)
	{
		this.activity = webviewactivity;
	}

	@Override
	public final void onLoadResource(WebView view, String url)
	{
		AppUtils.logDebug("LEHE_FOOD", String.format("onLoadResource: url:%s", new Object[] { url }));
	}

	@Override
	public final void onPageFinished(WebView view, String url)
	{
		this.activity.updateHandler.sendEmptyMessage(1);
		// A page that leaves no cookie for that host sets ApiSession.cookie to null, replacing any
		// earlier value.
		String value = CookieManager.getInstance().getCookie("api.beldavio.com");
		ApiSession.cookie = value;
		AppUtils.logDebug("LEHE_FOOD", String.format("onPageFinished: url:%s", new Object[] { url }));
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		if (this.activity.loading)
		{
			this.activity.updateHandler.sendEmptyMessage(0);
			WebViewActivity.onPageLoadStarted(this.activity);
		}

		AppUtils.logDebug("LEHE_FOOD", String.format("onPageStarted: url:%s", new Object[] { url }));
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		this.activity.updateHandler.sendEmptyMessage(1);
		AppUtils.logError(String.format("onReceivedError: errorCode:%d desc:%s url:%s",
				new Object[] { Integer.valueOf(errorCode), description, failingUrl }));
		// The message is built from a NoNetworkException with the common-error fallback whatever
		// errorCode was, and it replaces the failed page as centred inline HTML.
		this.activity.errorMessage = AppUtils.getErrorMessage(this.activity.getApplicationContext(), new NoNetworkException(), R.string.CommonError);
		view.loadDataWithBaseURL(null,
				new StringBuilder().append("<Center>").append(this.activity.errorMessage).append("</Center>").toString(),
						"text/html", "utf-8", null);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		AppUtils.logDebug("LEHE_FOOD", String.format("shouldOverrideUrlLoading: url:%s ", new Object[] { url }));
		boolean success = AppUtils.handleUrl(this.activity, url, false);
		return success;
	}
}
