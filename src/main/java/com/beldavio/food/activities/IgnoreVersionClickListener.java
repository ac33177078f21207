/*
 * Stores the version code given at construction through AppUtils.saveVersionCode when the dialog
 * button is clicked, whichever button index arrives.
 */
package com.beldavio.food.activities;

import com.beldavio.food.util.AppUtils;

final class IgnoreVersionClickListener 
	implements android.content.DialogInterface.OnClickListener {

	final SettingActivity activity;
	final int value;

	IgnoreVersionClickListener(
			SettingActivity activity, 
			int value) {
		super();
		this.activity = activity;
		this.value = value;
	}

	public final void onClick(
			android.content.DialogInterface dialoginterface, 
			int i) {
		AppUtils.saveVersionCode(activity.getApplicationContext(), value);
	}
}
