/*
 * Dismiss callback that releases the bitmap held by the MedalDialog it was built with, ignoring
 * the DialogInterface passed in; each of the three medal click listeners installs one.
 */
package com.beldavio.food.util;

import android.content.DialogInterface;

import com.beldavio.food.dialog.MedalDialog;

final class PopupDismissListener implements DialogInterface.OnDismissListener {

	final MedalDialog dialog;

	PopupDismissListener(MedalDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.dialog.recycleBitmap();
	}
}
