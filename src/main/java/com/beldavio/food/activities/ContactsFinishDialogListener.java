/*
 * Closes the contacts screen on a dialog click only when the dialog is of the Init kind; an Update
 * dialog leaves it open.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;

final class ContactsFinishDialogListener implements DialogInterface.OnClickListener
{
	final ContactsActivity activity;
	final ContactsDialogType dialogType;

	ContactsFinishDialogListener(ContactsActivity activity, ContactsDialogType dialogType)
	{
		this.activity = activity;
		this.dialogType = dialogType;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The pressed button (which) is not checked, so every button gives the same result.
		if (dialogType == ContactsDialogType.Init)
		{
			activity.finish();
		}
	}
}
