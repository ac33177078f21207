/*
 * A dialog button press runs saveMarkedLocation again on the location settings screen, whichever
 * button index arrives; the back button makes the same call.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;

final class SettingLocationRetryListener 
	implements android.content.DialogInterface.OnClickListener {

	final SettingLocationActivity activity;

	SettingLocationRetryListener(
			SettingLocationActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(DialogInterface di, int i) {
		activity.saveMarkedLocation();
	}
}
