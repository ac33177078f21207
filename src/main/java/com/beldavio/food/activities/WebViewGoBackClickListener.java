/*
 * Moves the web view back one page when the view exists and has history; otherwise the click does
 * nothing and the screen stays open.
 */
package com.beldavio.food.activities;

import android.view.View;

final class WebViewGoBackClickListener implements View.OnClickListener
{
	final WebViewActivity activity;

	WebViewGoBackClickListener(WebViewActivity webviewactivity)
	{
		super();
		activity = webviewactivity;
	}

	public final void onClick(View view)
	{
		if (activity.webView != null && activity.webView.canGoBack())
			activity.webView.goBack();
	}
}
