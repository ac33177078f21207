/*
 * Adapts WebView browser-chrome events for WebViewActivity. JavaScript alerts are shown through
 * the app's message dialog, and reaching full page progress sends message 1 to the activity's
 * update handler.
 */
package com.beldavio.food.activities;

import android.app.Dialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.beldavio.food.util.DialogHelper;

final class WebViewChromeClient extends WebChromeClient
{
	final WebViewActivity	activity;

	WebViewChromeClient(WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result)
	{
		Dialog dialog = DialogHelper.showMessageDialog(this.activity, message);
		dialog.setOnDismissListener(new JsResultDismissListener(this, result));
		// Returning true tells WebView the alert is handled here; the JsResult is confirmed later,
		// when the dialog is dismissed.
		return true;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress)
	{
		if (newProgress == 100)
		{
			this.activity.updateHandler.sendEmptyMessage(1);
		}

		super.onProgressChanged(view, newProgress);
	}
}
