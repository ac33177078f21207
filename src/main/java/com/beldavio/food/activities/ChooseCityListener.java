/*
 * Opens the city chooser for a result when clicked, using request code 106 so the location
 * settings screen can recognise the returned city.
 */
package com.beldavio.food.activities;

import android.content.Intent;
import android.view.View;

final class ChooseCityListener 
	implements android.view.View.OnClickListener {
	final SettingLocationActivity activity;

	ChooseCityListener(
			SettingLocationActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.startActivityForResult(
				new Intent(activity, ChoiceCityActivity.class), 106);
	}
}
