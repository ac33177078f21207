package com.beldavio.food.activities;

import android.view.View;

/**
 * Binds the Tencent account on click; the eater result is loaded again once it is bound.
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
		activity.bindTencentAccount();
	}
}
