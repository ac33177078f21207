/*
 * Applies a radius picked from the settings dialog to the shared filter parameters, reports the
 * radius description for the current city data, refreshes the location settings and closes the
 * dialog.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.LeheApplication;

final class DistanceChoiceListener 
	implements android.content.DialogInterface.OnClickListener {
	final SettingActivity activity;

	DistanceChoiceListener(
			SettingActivity settingactivity) {
		super();
		activity = settingactivity;
	}

	public final void onClick(
			DialogInterface dialoginterface, 
			int i) {
		try {
			// Negative which values are button presses rather than list items, so they only
			// dismiss the dialog.
			if(i >= 0) {
				LeheApplication.filterParams.setRadiusIndex(i);
				Analytics.getInstance().onEventDetail("SETTING_DISTANCE_DETAIL", null, LeheApplication.filterParams.describeRadius(activity.cityData));
				activity.bindLocationSettings();
			} 
			dialoginterface.dismiss();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
