/*
 * Applies a price level picked from the settings dialog: stores the index in the shared filter
 * parameters, reports its description for the current city data, refreshes the location settings
 * and closes the dialog.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.LeheApplication;

final class PriceChoiceListener 
	implements android.content.DialogInterface.OnClickListener {
	final SettingActivity activity;

	PriceChoiceListener(
			SettingActivity settingactivity) {
		super();
		activity = settingactivity;
	}

	public final void onClick(
			DialogInterface dialoginterface, 
			int i) {
		try {
			// Button presses arrive as negative values and only dismiss the dialog.
			if(i >= 0) {
				LeheApplication.filterParams.setPriceIndex(i);
				Analytics.getInstance().onEventDetail("SETTING_PRICE_DETAIL", null, LeheApplication.filterParams.describePrice(activity.cityData));
				activity.bindLocationSettings();
			} 
			dialoginterface.dismiss();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
