/*
 * Runnable that hands a loaded batch of vendors to the list as a finished load-more, makes the
 * list visible and hides the progress dialog.
 */
package com.beldavio.food.activities;

import android.view.View;

import java.util.Collection;

final class TopVendorShowListTask implements Runnable
{

	final TopVendorActivity activity;
	final Collection vendors;

	TopVendorShowListTask(TopVendorActivity topvendoractivity, Collection collection)
	{
		super();
		activity = topvendoractivity;
		vendors = collection;
	}

	public final void run()
	{
		activity.listView.onLoadMoreComplete(true, vendors, null);
		activity.listView.setVisibility(View.VISIBLE);
		activity.progressHelper.dismissDialog();
	}
}
