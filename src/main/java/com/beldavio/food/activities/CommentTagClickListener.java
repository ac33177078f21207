/*
 * Hides the soft keyboard when a tag view is clicked; the click does nothing else here.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.util.AppUtils;

final class CommentTagClickListener implements View.OnClickListener
{
	final CommentActivity activity;

	CommentTagClickListener(CommentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		AppUtils.hideKeyboard(activity);
	}
}
