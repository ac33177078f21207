/*
 * Handles the sound switch: logs the new state, stores it as the sound flag in the shared filter
 * parameters, then has the settings screen rebind the sound setting.
 */
package com.beldavio.food.activities;

import android.widget.CompoundButton;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.LeheApplication;

final class SoundListener 
	implements android.widget.CompoundButton.OnCheckedChangeListener {

	final SettingActivity activity;

	SoundListener(
			SettingActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onCheckedChanged(
			CompoundButton compoundbutton, 
			boolean flag) {
		Analytics.getInstance().onEvent("SETTING_SOUND", flag);
		LeheApplication.filterParams.setSoundEnabled(flag);
		activity.bindSoundSetting();
	}
}
