/*
 * A long press on a FavorAdapter row toggles edit mode on a ProfileActivity host and does nothing
 * on other hosts.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

import com.beldavio.food.activities.ProfileActivity;

final class ProfileLongClickListener implements View.OnLongClickListener {
	final FavorAdapter adapter;

	ProfileLongClickListener(final FavorAdapter adapter) {
		this.adapter = adapter;
	}

	public final boolean onLongClick(View v) {
		if (adapter.isProfile) {
			((ProfileActivity) adapter.activity).toggleEditMode();
		}
		// Returns false, leaving the long press unconsumed.
		return false;
	}

}
