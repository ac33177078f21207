/*
 * Logs a back event carrying the current vendor's name, then closes the vendor-sharing screen.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;

/**
 * 点击返回触发器
 * 记录返回事件并关闭页面
 */
final class SharePhotoSetVendorBackClickListener implements View.OnClickListener
{

	final SharePhotoSetVendorActivity activity;

	SharePhotoSetVendorBackClickListener(SharePhotoSetVendorActivity sharephotosetvendoractivity)
	{
		super();
		activity = sharephotosetvendoractivity;
	}

	public final void onClick(View view)
	{
		// Starts as an empty string so the event still has a label when no vendor is set.
		Object obj = "";
		if (activity.vendor != null)
			obj = activity.vendor.getName();
		Analytics.getInstance().onEvent("SHARE_VENDOR_BACK", ((String) (obj)));
		activity.finish();
	}
}
