/*
 * Handles a tap on the empty area of AddMenusActivity by moving focus to its content input and
 * then toggling the soft keyboard for that activity.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.util.AppUtils;

final class AddMenusEmptyClickListener implements View.OnClickListener {
	AddMenusEmptyClickListener(final AddMenusActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.contentInput.requestFocus();
		AppUtils.toggleKeyboard(this.activity);
	}

	final AddMenusActivity activity;
}
