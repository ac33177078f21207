/*
 * Completes a page's JavaScript alert once the native message dialog that shows it is dismissed.
 * It does this by confirming the stored JsResult, which lets the blocked alert call in the page
 * return.
 */
package com.beldavio.food.dialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class AlertDismissListener implements DialogInterface.OnDismissListener {
	final WebViewChromeClient chromeClient;
	final JsResult result;

	AlertDismissListener(WebViewChromeClient chromeHandler, JsResult jsResult) {
		chromeClient = chromeHandler;
		result = jsResult;
	}

	@Override
	public final void onDismiss(DialogInterface paramDialogInterface) {
		result.confirm();
	}
}
