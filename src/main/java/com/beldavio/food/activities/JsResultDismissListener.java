/*
 * Completes a page's JavaScript alert once its dialog goes away: dismissal by any route confirms
 * the held JsResult, which lets the page's script continue.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsResultDismissListener implements DialogInterface.OnDismissListener
{
	final WebViewChromeClient	chromeClient;
	final JsResult				result;

	JsResultDismissListener(WebViewChromeClient webViewChromeClient, JsResult paramJsResult)
	{
		this.chromeClient = webViewChromeClient;
		this.result = paramJsResult;
	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		this.result.confirm();
	}
}
