/*
 * Logs a CROP_BACK analytics event tagged with the vendor name and closes the crop screen when
 * back is clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;

final class CropBackClickListener implements View.OnClickListener
{
	final CropImageActivity activity;

	CropBackClickListener(CropImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		Analytics.getInstance().onEvent("CROP_BACK", activity.vendorName);
		activity.finish();
	}
}
