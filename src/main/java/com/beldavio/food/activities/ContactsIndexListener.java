/*
 * Jumps the contact list to the section for a letter picked on the side bar and briefly shows that
 * letter in an overlay.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.views.SideBarListener;

final class ContactsIndexListener implements SideBarListener
{
	final ContactsActivity activity;

	private ContactsIndexListener(ContactsActivity activity)
	{
		this.activity = activity;
	}

	ContactsIndexListener(ContactsActivity activity, byte b)
	{
		this(activity);
	}

	@Override
	public final void onTextChanged(String letter)
	{
		try
		{
			// Letters with no entry in sectionIndex are ignored.
			if (activity.friendsAdapter.sectionIndex.get(letter) != null)
			{
				int index = (Integer) activity.friendsAdapter.sectionIndex.get(letter);
				// The list position is one past the stored index, while sections is read at the
				// index itself.
				activity.listView.setSelection(index + 1);

				activity.letterOverlay.setText(activity.friendsAdapter.sections[index]);
				activity.letterOverlay.setVisibility(View.VISIBLE);
				// Removing before posting restarts the 1500 ms delay on each pick, so
				// scrollListener runs 1500 ms after the last pick, not the first.
				activity.handler.removeCallbacks(activity.scrollListener);
				activity.handler.postDelayed(activity.scrollListener, 1500L);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
