/*
 * Sets the cancelled flag of the given ShareAuthCallback whenever its authorization progress
 * dialog is dismissed, so that callback's success and failure handlers skip their work.
 */
package com.beldavio.food.util;

import android.content.DialogInterface;

// -----------------------------------------------------------
/**
 * 分享授权弹出层关闭处理
 * 
 * 
 */
final class AuthDismissListener implements DialogInterface.OnDismissListener {

	final ShareAuthCallback authCallback;

	AuthDismissListener(ShareAuthCallback callback) {
		authCallback = callback;
	}

	@Override
	public final void onDismiss(final DialogInterface dialog) {
		authCallback.cancelled = true;
	}
}
