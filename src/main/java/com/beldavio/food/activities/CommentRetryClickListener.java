/*
 * Reloads the comment list on click by asking the adapter to refresh, using the vendor's name as
 * the keyword.
 */
package com.beldavio.food.activities;

import android.view.View;

final class CommentRetryClickListener implements View.OnClickListener
{
	final CommentActivity activity;

	CommentRetryClickListener(CommentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.adapter.refreshByKeyword(activity.vendor.getName());
	}
}
