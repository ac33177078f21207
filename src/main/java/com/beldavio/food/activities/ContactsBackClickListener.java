/*
 * Closes the contacts screen when the back view is clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

final class ContactsBackClickListener implements View.OnClickListener
{
	final ContactsActivity activity;

	ContactsBackClickListener(ContactsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}
}
