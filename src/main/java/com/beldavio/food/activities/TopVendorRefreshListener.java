package com.beldavio.food.activities;

import com.beldavio.food.list.ListLoadListener;

/**
 * 刷新表数据监听器
 */
final class TopVendorRefreshListener implements ListLoadListener
{

	final TopVendorActivity activity;

	TopVendorRefreshListener(TopVendorActivity topvendoractivity)
	{
		super();
		activity = topvendoractivity;
	}

	// 刷新
	@Override
	public final void onRefresh()
	{
		// Pull-to-refresh reloads the vendor list.
		activity.vendorList.refresh();
	}
}
