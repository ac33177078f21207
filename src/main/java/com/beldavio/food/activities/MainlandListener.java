/*
 * Handles the mainland switch: logs and stores the new state, sets the shake screen's
 * resumeEnabled flag, asks the live shake screen to refresh its location, then rebinds the
 * setting.
 */
package com.beldavio.food.activities;

import android.widget.CompoundButton;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.LeheApplication;

final class MainlandListener 
	implements android.widget.CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	MainlandListener(
			SettingActivity settingactivity) {
		super();
		activity = settingactivity;
	}

	public final void onCheckedChanged(
			CompoundButton compoundbutton, boolean flag) {
		Analytics.getInstance().onEvent("SETTING_MAINLAND", flag);
		LeheApplication.filterParams.setMainland(flag);
		ShakeActivity.resumeEnabled = true;
		// Assumes instance is set; otherwise this throws a NullPointerException.
		ShakeActivity.instance.refreshLocation();
		// Rebinding last lets the setting show the value that was just stored.
		activity.bindMainlandSetting();
	}
}
