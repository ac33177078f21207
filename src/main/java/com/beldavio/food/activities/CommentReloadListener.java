package com.beldavio.food.activities;

import com.beldavio.food.list.ListLoadListener;

/**
 * Asks the activity's adapter for the next page of comments.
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
		activity.adapter.notifyIfNeeded();
	}
}
