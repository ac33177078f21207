/*
 * Hides the activity's letter overlay when run; the byte constructor argument is not read.
 */
package com.beldavio.food.activities;

import android.view.View;

final class ContactsHideHintRunnable implements Runnable
{
	final ContactsActivity activity;
	
	private ContactsHideHintRunnable(ContactsActivity activity)
	{
		this.activity = activity;
	}

	ContactsHideHintRunnable(ContactsActivity activity, byte b)
	{
		this(activity);
	}

	@Override
	public final void run()
	{
		activity.letterOverlay.setVisibility(View.GONE);
	}
}
