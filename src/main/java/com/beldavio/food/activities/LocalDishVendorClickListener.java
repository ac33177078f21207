/*
 * Opens the local vendor screen for a clicked dish. It passes the activity's shakers, the dish
 * name and the background index, all read at click time.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.ContactInfo;
import com.beldavio.food.util.ActivityLauncher;

final class LocalDishVendorClickListener implements View.OnClickListener {

	final LocalDishActivity activity;

	final ContactInfo dish;

	LocalDishVendorClickListener(LocalDishActivity paramLocalDishActivity,
			ContactInfo paramContactInfo) {
		this.activity = paramLocalDishActivity;
		this.dish = paramContactInfo;
	}

	@Override
	public final void onClick(View paramView) {
		ActivityLauncher.openLocalVendor(activity, activity.shakers, dish.getName(),
				activity.backgroundIndex);
	}
}
