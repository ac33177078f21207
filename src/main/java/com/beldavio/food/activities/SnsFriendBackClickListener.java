/*
 * Closes the friend screen it was built with when the attached view is clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

/**
 * 按下返回键
 */
final class SnsFriendBackClickListener implements View.OnClickListener
{

	final SnsFriendActivity activity;

	SnsFriendBackClickListener(SnsFriendActivity snsfriendactivity)
	{
		super();
		activity = snsfriendactivity;
	}

	public final void onClick(View view)
	{
		activity.finish();
	}
}
