/*
 * Marks a pending share authorization as cancelled when its progress dialog is cancelled, by
 * setting the cancelled flag on the ShareAuthCallback passed in.
 */
package com.beldavio.food.util;

import android.content.DialogInterface;

// -----------------------------------------------------------
/**
 * 分享授权弹出层取消处理
 * 
 * 
 */
final class AuthCancelListener implements DialogInterface.OnCancelListener {

	final ShareAuthCallback authCallback;

	AuthCancelListener(ShareAuthCallback callback) {
		authCallback = callback;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		authCallback.cancelled = true;
	}
}
