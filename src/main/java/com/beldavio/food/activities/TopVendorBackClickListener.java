/*
 * Closes the top-vendor screen it was built with when the attached view is clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

/**
 * 点击后关闭页面
 */
final class TopVendorBackClickListener implements View.OnClickListener
{

	final TopVendorActivity activity;

	TopVendorBackClickListener(TopVendorActivity topvendoractivity)
	{
		super();
		activity = topvendoractivity;
	}

	public final void onClick(View view)
	{
		activity.finish();
	}
}
