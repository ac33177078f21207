/*
 * Opens the share menu of the vendor-sharing screen when the attached view is tapped, by passing
 * the stored activity to its static helper.
 */
package com.beldavio.food.activities;

import android.view.View;

final class SharePhotoSetVendorActionClickListener implements View.OnClickListener
{

	final SharePhotoSetVendorActivity activity;

	SharePhotoSetVendorActionClickListener(SharePhotoSetVendorActivity sharephotosetvendoractivity)
	{
		super();
		activity = sharephotosetvendoractivity;
	}

	public final void onClick(View view)
	{
		SharePhotoSetVendorActivity.openShareMenu(activity);
	}
}
