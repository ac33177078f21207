/*
 * Handles the list-mode switch: logs the new state, stores it with setListMode on the shared
 * filter parameters, then has the settings screen rebind its shake list setting.
 */
package com.beldavio.food.activities;

import android.widget.CompoundButton;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.LeheApplication;

final class ListModeListener 
	implements android.widget.CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	ListModeListener(
			SettingActivity settingactivity) {
		super();
		activity = settingactivity;
	}

	public final void onCheckedChanged(
			CompoundButton compoundbutton, boolean flag) {
		Analytics.getInstance().onEvent("SETTING_LISTMODE", flag);
		LeheApplication.filterParams.setListMode(flag);
		activity.bindShakeListSetting();
	}
}
