/*
 * Header tap handler for RefreshListView that starts a refresh unless a refresh or a load-more is
 * already in progress.
 */
package com.beldavio.food.list;

import android.view.View;

final class RefreshHeaderClickListener implements View.OnClickListener {

	final RefreshListView listView;

	private RefreshHeaderClickListener(RefreshListView listView) {
		this.listView = listView;
	}

	RefreshHeaderClickListener(RefreshListView listView, byte b) {
		this(listView);
	}

	@Override
	public final void onClick(View view) {
		// Reading the shared state keeps a header tap from overlapping a running refresh or footer
		// load.
		if ((this.listView.state == listView.stateRefreshing) || (this.listView.state == this.listView.stateLoadingMore)) {
			return;
		}
		this.listView.startRefresh();
	}
}
