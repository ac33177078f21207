/*
 * Hides the popup view first, then calls confirmAndFinish on the location settings screen.
 */
package com.beldavio.food.activities;

import android.view.View;

final class SettingLocationRefreshListener 
	implements View.OnClickListener {

	final SettingLocationActivity activity;
	
	SettingLocationRefreshListener(
			SettingLocationActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.popView.setVisibility(View.GONE);
		activity.confirmAndFinish();
	}

}
