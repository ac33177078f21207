/*
 * Saves the cuisine selection array into the shared filter parameters and rebinds the location
 * settings when the dialog is confirmed.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;

import com.beldavio.food.LeheApplication;

final class SaveFlagsListener 
	implements android.content.DialogInterface.OnClickListener {
	final SettingActivity activity;
	final boolean flags[];

	SaveFlagsListener(
			SettingActivity settingactivity, 
			boolean flag[]) {
		super();
		activity = settingactivity;
		flags = flag;
	}

	public final void onClick(
			DialogInterface dialoginterface, 
			int i) {
		// -1 is DialogInterface.BUTTON_POSITIVE; any other button leaves the stored selection
		// unchanged.
		if(i != -1)
		return;
		try {
			LeheApplication.filterParams.setCuisineSelected(flags);
			activity.bindLocationSettings();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
