/*
 * Dismiss listener for the web page dialog opened after a vendor share; its handler is empty, so
 * closing that dialog triggers nothing.
 */
package com.beldavio.food.util;

import android.content.DialogInterface;

// -----------------------------------------------------------
/**
 * 网页对话框关闭监听，不做处理
 * 
 *
 */
final class ShareDismissListener implements DialogInterface.OnDismissListener {

	final ShareHelper shareHelper;

	ShareDismissListener(ShareHelper activity) {
		shareHelper = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {

	}
}
