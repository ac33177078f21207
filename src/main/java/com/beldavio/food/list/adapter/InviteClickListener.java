/*
 * Opens a friend's profile when the friend's button is tapped, passing the friend's status, flag
 * and mode as virtual id, flag and uid.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

import com.beldavio.food.model.Consent;
import com.beldavio.food.util.ActivityLauncher;

final class InviteClickListener implements View.OnClickListener {
	final WeiboFriendsAdapter adapter;
	final Consent item;

	InviteClickListener(WeiboFriendsAdapter adapter, Consent item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		String virtualid = item.getStatus();
		String flag = item.getFlag();
		String uid = item.getMode();
		ActivityLauncher.openProfileOther(adapter.activity, virtualid, flag, uid);
	}
}
