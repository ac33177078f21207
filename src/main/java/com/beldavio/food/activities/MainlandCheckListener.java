/*
 * When the switch turns on and the filter parameters record no Weibo binding, the settings
 * screen's Weibo sync toggle is forced off; turning the switch off changes nothing.
 */
package com.beldavio.food.activities;

import android.widget.CompoundButton;

import com.beldavio.food.LeheApplication;

final class MainlandCheckListener 
	implements android.widget.CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	MainlandCheckListener(
			SettingActivity settingactivity) {
		super();
		activity = settingactivity;
	}

	public final void onCheckedChanged(
			CompoundButton compoundbutton, boolean flag) {
		if(flag
				&& !LeheApplication.filterParams.getWeiboBound()) {
			activity.weiboSyncToggle.setChecked(false);
		}
	}
}
