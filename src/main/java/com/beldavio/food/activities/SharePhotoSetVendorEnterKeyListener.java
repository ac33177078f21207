/*
 * Submits the vendor-sharing input when Enter is pressed; the listener returns false in every
 * case, so the key event still reaches the view's default handling.
 */
package com.beldavio.food.activities;

import android.view.KeyEvent;
import android.view.View;

/**
 * 键盘输入点击响应，按回车键时提交
 */
final class SharePhotoSetVendorEnterKeyListener implements View.OnKeyListener
{

	final SharePhotoSetVendorActivity activity;

	SharePhotoSetVendorEnterKeyListener(SharePhotoSetVendorActivity sharephotosetvendoractivity)
	{
		super();
		activity = sharephotosetvendoractivity;
	}

	public final boolean onKey(View view, int i, KeyEvent keyevent)
	{
		// Checking ACTION_DOWN keeps the release of the same key from submitting a second time.
		if (i == KeyEvent.KEYCODE_ENTER && keyevent.getAction() == KeyEvent.ACTION_DOWN)
		{
			activity.submit();
		}
		return false;
	}
}
