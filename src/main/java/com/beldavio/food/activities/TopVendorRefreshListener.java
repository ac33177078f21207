package com.beldavio.food.activities;

import com.beldavio.food.list.ListLoadListener;

/**
 * 加载更多监听器
 */
final class TopVendorRefreshListener implements ListLoadListener
{

	final TopVendorActivity activity;

	TopVendorRefreshListener(TopVendorActivity topvendoractivity)
	{
		super();
		activity = topvendoractivity;
	}

	// 加载更多
	@Override
	public final void onLoad()
	{
		// The list's footer asks for the next page.
		activity.vendorAdapter.loadMore();
	}
}
