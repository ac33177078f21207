/*
 * A click only opens the distance dialog of the location settings screen, passing the activity
 * itself.
 */
package com.beldavio.food.activities;

import android.view.View;

final class SettingLocationSaveListener implements View.OnClickListener {
	final SettingLocationActivity activity;

	SettingLocationSaveListener(
			SettingLocationActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.showDistanceDialog(activity);
	}
}
