/*
 * Turning the switch on while the filter parameters report openNow as false forces the settings
 * screen's Tencent sync toggle off; turning it off does nothing.
 */
package com.beldavio.food.activities;

import android.widget.CompoundButton;

import com.beldavio.food.LeheApplication;

final class ModeCheckListener 
	implements android.widget.CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	ModeCheckListener(
			SettingActivity settingactivity) {
		super();
		activity = settingactivity;
	}

	public final void onCheckedChanged(
			CompoundButton compoundbutton, boolean flag) {
		if(flag && !LeheApplication.filterParams.getOpenNow())
			activity.tencentSyncToggle.setChecked(false);
	}
}
