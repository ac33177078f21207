/*
 * Behaves like InputConfirmClick but is installed by ContactEntry.setConfirmListener after
 * onCreate. It dismisses the dialog, then reports which set to 0 to any listener.
 */
package com.beldavio.food.dialog;

import android.view.View;

final class InputConfirmClick2 implements View.OnClickListener {
	final ContactEntry dialog;

	InputConfirmClick2(ContactEntry inputdialog) {
		dialog = inputdialog;
	}

	@Override
	public final void onClick(View paramView) {
		dialog.dismiss();
		if (dialog.confirmListener != null) {
			dialog.confirmListener.onClick(dialog.self, 0);
		}
	}
}
