/*
 * Handles the custom camera switch: logs the new state to analytics, stores it through
 * setPrefetched on the shared filter parameters, then asks the settings screen to redraw that
 * setting.
 */
package com.beldavio.food.activities;

import android.widget.CompoundButton;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.LeheApplication;

final class CustomCameraListener 
	implements android.widget.CompoundButton.OnCheckedChangeListener {

	final SettingActivity activity;

	CustomCameraListener(
			SettingActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onCheckedChanged(
			CompoundButton compoundbutton, 
			boolean flag) {
		Analytics.getInstance().onEvent("SETTING_CUSTCAMERA", flag);
		LeheApplication.filterParams.setPrefetched(flag);
		activity.bindCustomCameraSetting();
	}
}
