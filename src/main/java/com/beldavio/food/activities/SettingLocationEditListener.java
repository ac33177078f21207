/*
 * A click only calls confirmDiscard on the location settings screen, leaving all handling to that
 * screen.
 */
package com.beldavio.food.activities;

import android.view.View;

final class SettingLocationEditListener 
	implements View.OnClickListener {
	final SettingLocationActivity activity;

	SettingLocationEditListener(
			SettingLocationActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.confirmDiscard();
	}
}
