package com.beldavio.food.activities;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityCancelListener
		implements DialogInterface.OnCancelListener
{
	/**
	 * The activity whose key handling is reused on cancel.
	 */
	Activity	activity;

	public ActivityCancelListener(Activity paramActivity)
	{
		this.activity = paramActivity;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		// Treat cancelling the dialog like pressing the back key (keycode 4)
		this.activity.onKeyDown(4, null);
	}
}
