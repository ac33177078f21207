/*
 * Click listener with an empty body; setting it on a view makes that view take taps without
 * starting any action.
 */
package com.beldavio.food.activities;

import android.view.View;

/**
 * 点击不做任何操作
 */
final class SharePhotoSetVendorNoopClickListener implements View.OnClickListener
{

	final SharePhotoSetVendorActivity activity;

	SharePhotoSetVendorNoopClickListener(SharePhotoSetVendorActivity sharephotosetvendoractivity)
	{
		super();
		activity = sharephotosetvendoractivity;
	}

	public final void onClick(View view)
	{
	}
}
