/*
 * Back button for the web view: an Ordering page closes at once; any other page goes back one step
 * in history, and the screen closes only when no earlier page remains.
 */
package com.beldavio.food.activities;

import android.view.View;

final class WebViewBackNavigationClickListener implements View.OnClickListener
{

	final WebViewActivity activity;

	WebViewBackNavigationClickListener(WebViewActivity webviewactivity)
	{
		super();
		activity = webviewactivity;
	}

	public final void onClick(View view)
	{
		if (activity.webViewType == HomeSection.Ordering)
			activity.finish();
		else
		if (activity.webView.canGoBack())
			activity.webView.goBack();
		else
			activity.finish();
	}
}
