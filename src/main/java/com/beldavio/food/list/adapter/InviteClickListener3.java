/*
 * Sends an invite for the contact in one FriendsAdapter row. A click starts a SaveShareTask with
 * the holder's contactKey (the row's phone number) and the source tag "address_book". A
 * ContactsInviteCallback built with the same holder receives the result.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

import com.beldavio.food.activities.ContactsInviteCallback;
import com.beldavio.food.task.SaveShareTask;
import com.beldavio.food.task.TaskExecutor;

import java.util.Objects;

final class InviteClickListener3 implements View.OnClickListener {
	final FriendsAdapter adapter;
	final InviteItem holder;
	
	InviteClickListener3(FriendsAdapter friendsAdapter, final InviteItem holder) {
		adapter = friendsAdapter;
		this.holder = holder;
	}
	
	public final void onClick(View v) {
		// requireNonNull throws NullPointerException at once if the adapter has no activity.
		ContactsInviteCallback callback = new ContactsInviteCallback(Objects.requireNonNull(adapter.activity), holder);
		TaskExecutor.executeTask(new SaveShareTask(adapter.activity, callback), new String[]{holder.contactKey, "address_book"});
	}
	
}
