/*
 * Drives the WebViewDialog's loading indicator: message 0 shows the loading_page text through the
 * dialog's helper, and message 1 dismisses it. Any other code does nothing.
 */
package com.beldavio.food.dialog;

import android.os.Handler;
import android.os.Message;

import com.beldavio.food.R;

final class WebViewHandler extends Handler {
	final WebViewDialog host;

	WebViewHandler(WebViewDialog host) {
		this.host = host;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		// No message is acted on while the handling thread is interrupted; the super call still
		// runs.
		if (!Thread.currentThread().isInterrupted()) {
			switch (paramMessage.what) {
			default:
				break;
			case 0:
				host.helper.showDialogRes(R.string.loading_page);
				break;
			case 1:
				host.helper.dismissDialog();
			}
		}
		super.handleMessage(paramMessage);
	}
}
