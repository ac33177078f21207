/*
 * Confirm handler that ContactEntry.onCreate installs. It dismisses the dialog, then calls the
 * confirm listener, if one is set, with which set to 0.
 */
package com.beldavio.food.dialog;

import android.view.View;

final class InputConfirmClick implements View.OnClickListener {
	final ContactEntry dialog;

	InputConfirmClick(ContactEntry inputDialog) {
		dialog = inputDialog;
	}

	@Override
	public final void onClick(View paramView) {
		dialog.dismiss();
		if (dialog.confirmListener != null) {
			dialog.confirmListener.onClick(dialog.self, 0);
		}
	}
}
