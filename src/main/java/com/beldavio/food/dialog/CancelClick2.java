/*
 * Behaves like CancelClick but is installed by AddFriendDialog.setCancelListener once the buttons
 * exist. It dismisses the dialog, then reports which set to 1 to any listener.
 */
package com.beldavio.food.dialog;

import android.view.View;

final class CancelClick2 implements View.OnClickListener {
	final AddFriendDialog dialog;

	CancelClick2(AddFriendDialog addfrienddialog) {
		dialog = addfrienddialog;
	}

	@Override
	public final void onClick(View paramView) {
		dialog.dismiss();
		if (dialog.cancelListener != null)
			dialog.cancelListener.onClick(dialog.self, 1);
	}
}
