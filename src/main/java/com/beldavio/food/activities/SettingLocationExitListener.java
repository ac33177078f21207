/*
 * Closes the location settings screen from a dialog button, whichever button index arrives; this
 * listener saves nothing.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;

final class SettingLocationExitListener 
	implements android.content.DialogInterface.OnClickListener {
	final SettingLocationActivity activity;

	SettingLocationExitListener(
			SettingLocationActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(DialogInterface di, int i) {
		activity.finish();
	}
}
