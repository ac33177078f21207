/*
 * Puts focus on the activity's content input and then toggles the soft keyboard whenever the bound
 * view is clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.util.AppUtils;

final class AddMenusFocusClickListener implements View.OnClickListener
{
	final AddMenusActivity activity;

	AddMenusFocusClickListener(AddMenusActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// Focus is set before the toggle, so the keyboard has this field as its target.
		activity.contentInput.requestFocus();
		AppUtils.toggleKeyboard(activity);
	}
}
