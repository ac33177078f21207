/*
 * Forwards taps on the flash control to CameraDemo.clickFlash, passing along the view that was
 * tapped.
 */
package com.beldavio.food.activities;

import android.view.View;

public final class FlashClickListener implements View.OnClickListener {
	public FlashClickListener(final CameraDemo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.activity.clickFlash(v);
	}

	final CameraDemo activity;
}
