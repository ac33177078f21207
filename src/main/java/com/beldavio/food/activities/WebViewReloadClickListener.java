/*
 * Reloads the web view's current page when the view exists; a click before it is set is ignored.
 */
package com.beldavio.food.activities;

import android.view.View;

/**
 * 点击刷新页面触发器
 * @see 刷新web视图
 */
final class WebViewReloadClickListener implements View.OnClickListener
{

	final WebViewActivity activity;

	WebViewReloadClickListener(WebViewActivity webviewactivity)
	{
		super();
		activity = webviewactivity;
	}

	public final void onClick(View view)
	{
		if (activity.webView != null)
			activity.webView.reload();
	}
}
