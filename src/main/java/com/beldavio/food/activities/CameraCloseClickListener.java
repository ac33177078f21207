/*
 * Handles the camera close button by logging a close event with the vendor id, then finishing the
 * activity only if a picture has already been taken.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;

final class CameraCloseClickListener implements View.OnClickListener
{
	final CameraDemo demo;

	CameraCloseClickListener(CameraDemo cameraDemo)
	{
		this.demo = cameraDemo;
	}

	@Override
	public final void onClick(View view)
	{
		Analytics.getInstance().trackEvent("CAMERA_CLOSE", this.demo.vendorId);
		
		if (this.demo.pictureTaken)
		{
			this.demo.finish();
		}
	}
}
