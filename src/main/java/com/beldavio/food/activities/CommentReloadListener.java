package com.beldavio.food.activities;

import com.beldavio.food.list.ListLoadListener;

/**
 * Reloads the comment list through the activity's adapter.
 */
final class CommentReloadListener implements ListLoadListener
{
	final CommentActivity activity;

	CommentReloadListener(CommentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onLoad()
	{
		activity.adapter.load();
	}
}
