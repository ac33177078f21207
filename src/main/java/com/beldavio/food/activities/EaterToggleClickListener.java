/*
 * Forwards clicks on its view to the eater result screen's bindWeiboAccount and holds no state of
 * its own.
 */
package com.beldavio.food.activities;

import android.view.View;

/**
 * Binds the Weibo account on click.
 */
final class EaterToggleClickListener implements View.OnClickListener
{
	final EaterResultActivity activity;
	
	EaterToggleClickListener(EaterResultActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.bindWeiboAccount();
	}
}
