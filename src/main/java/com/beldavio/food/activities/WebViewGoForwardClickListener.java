/*
 * Moves the web view forward one page when the view exists and has a forward entry; otherwise the
 * click is ignored.
 */
package com.beldavio.food.activities;

import android.view.View;

/**
 * 前进按钮点击触发
 */
final class WebViewGoForwardClickListener implements View.OnClickListener
{

	final WebViewActivity activity;

	WebViewGoForwardClickListener(WebViewActivity webviewactivity)
	{
		super();
		activity = webviewactivity;
	}

	public final void onClick(View view)
	{
		if (activity.webView != null && activity.webView.canGoForward())
			activity.webView.goForward();
	}
}
