/*
 * Makes the text cursor of the vendor-sharing input field visible when the attached view is
 * clicked; nothing else on the screen changes.
 */
package com.beldavio.food.activities;

import android.view.View;

/**
 * 输入框触发器
 */
final class SharePhotoSetVendorFocusClickListener implements View.OnClickListener
{

	final SharePhotoSetVendorActivity activity;

	SharePhotoSetVendorFocusClickListener(SharePhotoSetVendorActivity sharephotosetvendoractivity)
	{
		super();
		activity = sharephotosetvendoractivity;
	}

	public final void onClick(View view)
	{
		activity.inputView.setCursorVisible(true);
	}
}
