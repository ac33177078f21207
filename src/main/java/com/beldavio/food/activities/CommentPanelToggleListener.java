/*
 * Shows or hides the share layout on each click.
 */
package com.beldavio.food.activities;

import android.view.View;

final class CommentPanelToggleListener implements View.OnClickListener
{
	final CommentActivity activity;

	CommentPanelToggleListener(CommentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// Only VISIBLE counts as shown, so a layout that is INVISIBLE or GONE becomes VISIBLE.
		if (activity.shareLayout.getVisibility() == View.VISIBLE)
		{
			activity.shareLayout.setVisibility(View.GONE);
		}
		else
		{
			activity.shareLayout.setVisibility(View.VISIBLE);
		}
	}
}
