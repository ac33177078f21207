/*
 * Opens the history screen through ActivityLauncher when the favorite view is clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.util.ActivityLauncher;

final class EaterFavoriteClickListener implements View.OnClickListener
{
	final EaterResultActivity activity;

	EaterFavoriteClickListener(EaterResultActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		ActivityLauncher.openHistory(activity);
	}
}
