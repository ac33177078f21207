/*
 * Answers the two-item dialog built by ShowFilterClickListener: index 0 is the vendor's eat-status
 * text and any other index is the show-all entry. The choice reloads the host list with the
 * vendor's eat status, or with 0 for all. A profile page reloads through
 * ProfileActivity.loadFavorites, and other hosts through HistoryActivity.refreshList.
 */
package com.beldavio.food.list.adapter;

import android.content.DialogInterface;

import com.beldavio.food.activities.HistoryActivity;
import com.beldavio.food.activities.ProfileActivity;
import com.beldavio.food.model.Food;

final class FilterDialogClickListener implements DialogInterface.OnClickListener {
	final FavorAdapter adapter;
	final Food vendor;

	FilterDialogClickListener(FavorAdapter favorAdapter, final Food vendor2) {
		adapter = favorAdapter;
		vendor = vendor2;
	}

	public final void onClick(DialogInterface paramDialogInterface, int arg1) {
		if (adapter.isProfile) {
			ProfileActivity activity = (ProfileActivity) adapter.activity;
			if (arg1 == 0) {
				activity.loadFavorites(vendor.getEatStatus());
			} else {
				activity.loadFavorites(0);
			}
		} else {
			// Any host that is not a profile page is cast to HistoryActivity.
			HistoryActivity activity2 = (HistoryActivity) adapter.activity;
			if (arg1 == 0) {
				activity2.refreshList(vendor.getEatStatus());
			} else {
				activity2.refreshList(0);
			}
		}
	}
}
