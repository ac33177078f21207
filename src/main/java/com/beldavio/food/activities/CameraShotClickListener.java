/*
 * Handles the shutter button by recording a shot event tagged with the vendor id, then asking the
 * camera activity to capture a photo.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;

final class CameraShotClickListener implements View.OnClickListener
{
	final CameraDemo	demo;

	CameraShotClickListener(CameraDemo cameraDemo)
	{
		this.demo = cameraDemo;
	}

	@Override
	public final void onClick(View view)
	{
		Analytics.getInstance().trackEvent("CAMERA_SHOT", this.demo.vendorId);
		this.demo.capturePhoto();
	}
}
