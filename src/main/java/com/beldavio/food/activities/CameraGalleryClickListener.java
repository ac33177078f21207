/*
 * Handles the camera gallery button by logging a gallery event with the vendor id, then opening
 * the image picker from the camera activity.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.util.ActivityLauncher;

final class CameraGalleryClickListener implements View.OnClickListener
{
	final CameraDemo demo;

	CameraGalleryClickListener(CameraDemo demo)
	{
		this.demo = demo;
	}

	@Override
	public final void onClick(View view)
	{
		Analytics.getInstance().trackEvent("CAMERA_GALLERY", this.demo.vendorId);
		ActivityLauncher.pickImage(this.demo);
	}
}
