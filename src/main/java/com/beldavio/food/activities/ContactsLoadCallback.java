/*
 * Takes the server's friend list, a list of ContentValues, merges it with the phone contacts and
 * shows the result. It shares two flags with ContactsQueryHandler: each side sets its own flag
 * when it finishes, and the progress dialog is dismissed once both are set.
 */
package com.beldavio.food.activities;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import com.beldavio.food.listener.RequestCallback;

final class ContactsLoadCallback extends RequestCallback
{
	final ContactsActivity activity;

	private ContactsLoadCallback(ContactsActivity activity)
	{
		this.activity = activity;
	}

	ContactsLoadCallback(ContactsActivity activity, byte b)
	{
		this(activity);
	}

	@Override
	public final void onSuccess(Object dataObj)
	{
		@SuppressWarnings("unchecked")
		ArrayList<ContentValues> friends = (ArrayList<ContentValues>) dataObj;

		// A null result becomes an empty list, and an empty list gets one not-joined entry from
		// createNotJoinedEntry, so friendList never reaches mergeList empty.
		if (friends == null)
		{
			friends = new ArrayList<ContentValues>();
		}

		if ((friends == null) || (friends.size() == 0))
		{
			friends.add(ContactsActivity.createNotJoinedEntry(activity));
		}

		activity.friendList = friends;
		if (activity.friendList.size() == 0)
		{
			activity.friendList.add(ContactsActivity.createNotJoinedEntry(activity));
		}

		// contactList may still be empty if the contact query has not finished; the query handler
		// merges again when it completes.
		List<ContentValues> mergedContacts = ContactsActivity.mergeList(activity, activity.contactList, activity.friendList);
		ContactsActivity.showList(activity, mergedContacts);

		// On success the dialog is dismissed without waiting for the contact query.
		activity.progressHelper.dismissDialog();
		activity.updateBindHint();

		activity.friendsLoadPending = true;
		if (activity.friendsLoadPending && activity.loading)
		{
			activity.progressHelper.dismissDialog();
		}
	}

	@Override
	public final void onFailure(Throwable arg1)
	{
		// A failure leaves friendList unchanged and only marks this side as done.
		activity.friendsLoadPending = true;
		if (activity.friendsLoadPending && activity.loading)
		{
			activity.progressHelper.dismissDialog();
		}
	}
}
