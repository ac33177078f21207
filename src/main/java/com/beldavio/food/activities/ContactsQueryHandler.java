/*
 * Turns the phone-book cursor from an asynchronous content query into the activity's contact
 * entries. Rows with a valid normalized number are grouped by name in contactsByName and
 * contactList, and a combined number string is built for bindNumber. The contacts are then merged
 * with friendList and shown before syncBindNumber is called. Finally the handler marks the contact
 * side as done and dismisses the progress dialog if the friend load has also finished.
 */
package com.beldavio.food.activities;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.beldavio.food.model.Consent;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.PhoneUtils;

import java.util.List;

final class ContactsQueryHandler extends AsyncQueryHandler
{
	final ContactsActivity activity;

	public ContactsQueryHandler(ContactsActivity activity, ContentResolver cr)
	{
		super(cr);
		this.activity = activity;
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie, Cursor cursor)
	{
		try
		{
			// A null or empty cursor skips straight to the finally block.
			if ((cursor != null) && (cursor.getCount() > 0))
			{
				StringBuffer sb = new StringBuffer(cursor.getCount());

				for (int i = 0; i < cursor.getCount(); i++)
				{
					cursor.moveToPosition(i);
					// Column 1 is read as the name, column 2 as the number and column 3 as the
					// sort key.
					String normPhone = PhoneUtils.normalizePhone(cursor.getString(2));

					if (PhoneUtils.isValidPhone(normPhone))
					{
						String key = cursor.getString(1);
						String sortKey = cursor.getString(3);

						// Each valid row adds "number,name;" after passing both parts through
						// escapeSeparators. Two rows give "n1,A;n2,B;", and the last ';' is cut
						// off below.
						sb.append(ContactsActivity.escapeSeparators(normPhone)).append(",");
						sb.append(ContactsActivity.escapeSeparators(key)).append(";");

						ContentValues contact = null;

						// Rows that share a name share one entry, so each name appears once in
						// contactList.
						if (!activity.contactsByName.containsKey(key))
						{
							contact = new ContentValues();
							activity.contactsByName.put(key, contact);
							activity.contactList.add(contact);
						}
						else
						{
							contact = (ContentValues) activity.contactsByName.get(key);
						}

						String phone = contact.getAsString("phone");
						if (TextUtils.isEmpty(phone))
						{
							contact.put("phone", normPhone);
						}
						else
						{
							// Further numbers for the same name are joined with commas, so "n1"
							// becomes "n1,n2".
							contact.put("phone", phone + "," + normPhone);
						}

						contact.put("name", key);
						contact.put("sort_key", sortKey);
						contact.put("join_status", Consent.STATUS_ZERO_OR_ONE);
					}
				}

				List<ContentValues> mergedContacts = ContactsActivity.mergeList(activity, activity.contactList, activity.friendList);
				ContactsActivity.showList(activity, mergedContacts);

				// If no row had a valid number, bindNumber keeps its earlier value.
				if (sb.length() > 0)
				{
					activity.bindNumber = sb.substring(0, sb.length() - 1);
				}

				ContactsActivity.syncBindNumber(activity);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Exceptions are also sent to logException, and the finally block still runs.
			AppUtils.logException(e);
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}

			// The flag is set even after a failure, so the dialog can still close.
			activity.loading = true;
			if (activity.friendsLoadPending && activity.loading)
			{
				activity.progressHelper.dismissDialog();
			}
		}
	}
}
