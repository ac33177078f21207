/*
 * Handles radius selection for the location settings screen. The reported description uses that
 * screen's appConfig, and the distance overlay is redrawn after the new index is stored.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.LeheApplication;

final class DistanceSelectedListener 
	implements android.content.DialogInterface.OnClickListener {
	final SettingLocationActivity activity;

	DistanceSelectedListener(
			SettingLocationActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		try {
			// Only item indexes, which are zero or more, change the radius; button presses just
			// dismiss the dialog.
			if(i >= 0) {
				LeheApplication.filterParams.setRadiusIndex(i);
				Analytics.getInstance().onEventDetail("SETTING_DISTANCE_DETAIL", null, LeheApplication.filterParams.describeRadius(activity.appConfig));
				activity.updateDistanceOverlay(activity);
			}
			dialoginterface.dismiss();
		} catch(Exception e) {
			e.printStackTrace();;
		}
	}

}
