/*
 * Closes the web-view screen outright when the attached view is clicked, without walking back
 * through page history.
 */
package com.beldavio.food.activities;

import android.view.View;

final class WebViewBackClickListener implements View.OnClickListener
{

	final WebViewActivity activity;

	WebViewBackClickListener(WebViewActivity webviewactivity)
	{
		super();
		activity = webviewactivity;
	}

	public final void onClick(View view)
	{
		activity.finish();
	}
}
