/*
 * Footer tap handler for RefreshMoreListView that starts loading the next page unless the list is
 * already loading more or refreshing.
 */
package com.beldavio.food.list;

import android.view.View;

final class RefreshFooterClickListener implements View.OnClickListener
{

	final RefreshMoreListView listView;

	private RefreshFooterClickListener(RefreshMoreListView listView)
	{
		this.listView = listView;
	}

	RefreshFooterClickListener(RefreshMoreListView listView, byte b)
	{
		this(listView);
	}

	@Override
	public final void onClick(View view)
	{
		// Both checks read the shared state field, so a footer tap cannot start a load while a
		// header refresh runs.
		if ((this.listView.state == this.listView.stateLoadingMore) || (this.listView.state == this.listView.stateRefreshing))
		{
			return;
		}
		this.listView.startLoadMore();
	}
}
