package com.beldavio.food.activities;

import android.view.View;

/**
 * Shows or hides the bottom layout on click.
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
		activity.toggleBottomLayout();
	}
}
