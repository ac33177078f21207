/*
 * Reports the save of the user's own phone number. Its own loading dialog shows while the request
 * runs, and success brings a toast, a refreshed bind hint and a new contact query.
 */
package com.beldavio.food.activities;

import android.widget.Toast;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;

final class ContactsNumberBindCallback extends RequestCallback
{
	final ContactsActivity activity;
	final LoadingDialog helper;
	
	/**
	 * Each instance builds its own LoadingDialog, separate from the activity's progressHelper.
	 */
	private ContactsNumberBindCallback(ContactsActivity activity)
	{
		this.activity = activity;
		helper = new LoadingDialog(activity);
	}

	ContactsNumberBindCallback(ContactsActivity activity, byte b)
	{
		this(activity);
	}

	@Override
	public final void onStart()
	{
		helper.showDialogRes(R.string.contacts_number_bind_binging);
	}

	@Override
	public final void onSuccess(Object r)
	{
		helper.dismissDialog();
		activity.updateBindHint();
		Toast.makeText(activity, R.string.contacts_number_bind_succeed, Toast.LENGTH_SHORT).show();
		// queryContacts runs after the hint update, so the contacts are queried again once the
		// number is bound.
		activity.queryContacts();
	}

	@Override
	public final void onFailure(Throwable error)
	{
		// A failure toasts the server message, or contacts_number_bind_failed, and then closes the
		// dialog; the contacts are not queried again.
		String message = AppUtils.getErrorMessage(activity, error, R.string.contacts_number_bind_failed);
		AppUtils.showToast(activity, message);
		helper.dismissDialog();
	}
}
