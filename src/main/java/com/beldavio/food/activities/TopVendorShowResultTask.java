/*
 * Runnable that gives refreshed vendors to the list along with the "no more search results" text,
 * hides the progress dialog, and shows the list only when at least one vendor arrived.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.R;

import java.util.Collection;

final class TopVendorShowResultTask implements Runnable
{
	final TopVendorActivity activity;
	final Collection vendors;

	TopVendorShowResultTask(TopVendorActivity topvendoractivity, Collection collection)
	{
		super();
		activity = topvendoractivity;
		vendors = collection;
	}

	public final void run()
	{
		activity.listView.onRefreshComplete(true, vendors, null, activity.getString(R.string.pull_to_loadmore_nomore_search));
		activity.progressHelper.dismissDialog();
		// A null or empty collection hides the list and leaves the no-message layout as it is; a
		// non-empty one hides that layout instead.
		if (vendors != null && vendors.size() > 0)
		{
			activity.findViewById(R.id.layoutNoMessage).setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
		} else
		{
			activity.listView.setVisibility(View.GONE);
		}
		// Runs last, after the list's visibility has been settled.
		TopVendorActivity.updateLoading(activity, activity.progressHelper);
	}
}
