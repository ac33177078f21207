/*
 * Behaves like ConfirmClick but is installed by AddFriendDialog.setConfirmListener after the
 * buttons exist. It dismisses the dialog, then reports which set to 0 to any confirm listener.
 */
package com.beldavio.food.dialog;

import android.view.View;

final class ConfirmClick2 implements View.OnClickListener {
	final AddFriendDialog dialog;

	ConfirmClick2(AddFriendDialog addfrienddialog) {
		dialog = addfrienddialog;
	}

	@Override
	public final void onClick(View paramView) {
		dialog.dismiss();
		if (dialog.confirmListener != null) {
			dialog.confirmListener.onClick(dialog.self, 0);
		}
	}
}
