/*
 * Runnable that ends a top-vendor load with no items: it completes the refresh or load-more on the
 * list with a false flag and the keyword, then hides the progress dialog.
 */
package com.beldavio.food.activities;

import com.beldavio.food.listener.LoadMode;

/**
 * 加载结束后更新列表并关闭加载框
 */
final class TopVendorLoadTask implements Runnable
{

	final TopVendorActivity activity;
	final LoadMode loadType;
	final String keyword;

	TopVendorLoadTask(TopVendorActivity topvendoractivity, LoadMode loadmode, String s)
	{
		super();
		activity = topvendoractivity;
		loadType = loadmode;
		keyword = s;
	}

	public final void run()
	{
		// Any mode other than REFRESH is completed as a load-more.
		if (loadType == LoadMode.REFRESH)
			activity.listView.onRefreshComplete(false, null, keyword, null);
		else
			activity.listView.onLoadMoreComplete(false, null, keyword);
		activity.progressHelper.dismissDialog();
	}
}
