/*
 * Cancel-button handler that AddFriendDialog.onCreate installs. It dismisses the dialog first,
 * then calls the cancel listener, if one is set, with which set to 1.
 */
package com.beldavio.food.dialog;

import android.view.View;

final class CancelClick implements View.OnClickListener {
	final AddFriendDialog dialog;

	CancelClick(AddFriendDialog addfriendDialog) {
		dialog = addfriendDialog;
	}

	@Override
	public final void onClick(View paramView) {
		dialog.dismiss();
		if (dialog.cancelListener != null) {
			dialog.cancelListener.onClick(dialog.self, 1);
		}
	}
}
