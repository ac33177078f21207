package com.beldavio.food.activities;

import android.text.TextUtils;

import com.beldavio.food.R;
import com.beldavio.food.database.ContactsDbHelper;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.list.adapter.InviteItem;
import com.beldavio.food.util.AppUtils;

/**
 * Tells the user about an invite and records the invited contact (by name, as FriendsAdapter
 * looks it up) locally so the row shows invite-again.
 */
public final class ContactsInviteCallback extends RequestCallback
{
	final ContactsActivity activity;
	private InviteItem inviteItem;

	public ContactsInviteCallback(ContactsActivity activity, InviteItem inviteItem)
	{
		this.activity = activity;
		this.inviteItem = inviteItem;
	}

	@Override
	public final void onStart()
	{
		AppUtils.showToast(activity, R.string.contacts_invite_sending);
	}

	@Override
	public final void onSuccess(Object dataObj)
	{
		AppUtils.showToast(activity, R.string.contacts_invite_succeed);

		String name = inviteItem.nameText.getText().toString().trim();

		// A blank name skips both the database write and the button change.
		if (TextUtils.isEmpty(name))
		{
			return;
		}

		ContactsDbHelper dbHelper = null;

		try
		{
			dbHelper = new ContactsDbHelper(activity);
			dbHelper.markInvited(name);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// The helper is closed even when the insert throws.
			if (dbHelper != null)
			{
				dbHelper.close();
			}
		}

		inviteItem.inviteButton.setText(R.string.contacts_invite_again);
		// The row is updated after the database write, even if that write failed.
		inviteItem.inviteButton.setTextColor(activity.getResources().getColor(R.color.gray));
	}

	@Override
	public final void onFailure(Throwable error)
	{
		String message = AppUtils.getErrorMessage(activity, error, R.string.contacts_invite_failed);
		AppUtils.showToast(activity, message);
	}
}
