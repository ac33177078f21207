/*
 * Handles the phone-number dialog's button. The typed number is normalized, and empty or invalid
 * input is turned away with a toast. Otherwise a Contact holding the number is saved by a task
 * whose result goes to ContactsNumberBindCallback.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.beldavio.food.R;
import com.beldavio.food.dialog.ContactEntry;
import com.beldavio.food.model.Contact;
import com.beldavio.food.task.EntitySaveTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.PhoneUtils;

final class ContactsBindDialogListener implements DialogInterface.OnClickListener
{
	final ContactsActivity activity;
	final ContactEntry contact;

	ContactsBindDialogListener(ContactsActivity activity, ContactEntry contact)
	{
		this.activity = activity;
		this.contact = contact;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		try
		{
			String phone = PhoneUtils.normalizePhone(contact.getInputText());
			// Emptiness is checked after normalizing, so input that normalizes to nothing gets the
			// empty message rather than the invalid one.
			if (TextUtils.isEmpty(phone))
			{
				AppUtils.showToast(activity, R.string.contacts_number_empty);
			}
			else if (!PhoneUtils.isValidPhone(phone))
			{
				AppUtils.showToast(activity, R.string.contacts_number_illege);
			}
			else
			{
				Contact c = new Contact();
				c.phone = phone;

				// The save task receives a one-element Contact array.
				EntitySaveTask task = new EntitySaveTask(activity, new ContactsNumberBindCallback(activity, (byte) 0));
				TaskExecutor.executeTask(task, new Contact[] { c });
			}
		}
		catch (Exception e)
		{
			// Exceptions are only printed, and the user sees no message.
			e.printStackTrace();
		}
	}
}
