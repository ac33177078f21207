/*
 * Back on the location settings screen saves the marked location when a point has been marked, and
 * otherwise just closes the screen.
 */
package com.beldavio.food.activities;

import android.view.View;

final class SettingLocationBackListener implements View.OnClickListener {
	final SettingLocationActivity activity;

	SettingLocationBackListener(
			SettingLocationActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		if(activity.hasMarkedPoint()) 
			activity.saveMarkedLocation();
		else
			activity.finish();
	}
}
