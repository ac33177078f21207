/*
 * Opens the shake-vendor screen for the vendor fixed at construction when the attached view is
 * clicked, passing the activity's backgroundId as read at click time.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.Food;
import com.beldavio.food.util.ActivityLauncher;

final class VoiceVendorShareClickListener implements View.OnClickListener
{

	final VoiceVendorActivity activity;
	final Food vendor;

	VoiceVendorShareClickListener(VoiceVendorActivity voicevendoractivity, Food food)
	{
		super();
		activity = voicevendoractivity;
		vendor = food;
	}

	public final void onClick(View view)
	{
		// The argument 6 is passed on unchanged together with the activity's background.
		ActivityLauncher.openShakeVendorForVendor(activity, vendor, 6, activity.backgroundId);
	}
}
