package com.beldavio.food.activities;

import android.view.View;

/**
 * Re-runs the eater result on click.
 */
final class EaterRefreshClickListener implements View.OnClickListener
{
	final EaterResultActivity activity;
	
	EaterRefreshClickListener(EaterResultActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.refreshEater();
	}
}
