/*
 * Closes the comment screen when the bound view is clicked, with no other work done here.
 */
package com.beldavio.food.activities;

import android.view.View;

final class CommentFinishClickListener implements View.OnClickListener
{
	final CommentActivity activity;

	CommentFinishClickListener(CommentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}
}
