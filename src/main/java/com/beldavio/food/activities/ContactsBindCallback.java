/*
 * On a successful bind request, stores the activity's newMd5 through filterParams.setCityName and
 * then reloads the friend list. A failure falls back to the base RequestCallback.
 */
package com.beldavio.food.activities;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.listener.RequestCallback;

final class ContactsBindCallback extends RequestCallback
{
	final ContactsActivity activity;

	private ContactsBindCallback(ContactsActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The byte argument is not read.
	 */
	ContactsBindCallback(ContactsActivity activity, byte b)
	{
		this(activity);
	}

	@Override
	public final void onSuccess(Object r)
	{
		LeheApplication.filterParams.setCityName(activity.newMd5);
		activity.loadFriends();
	}
}
