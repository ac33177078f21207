/*
 * Footer tap handler for MoreListView that asks the list for the next page unless a load is
 * already running.
 */
package com.beldavio.food.list;

import android.util.Log;
import android.view.View;

final class MoreFooterClickListener implements View.OnClickListener {

	final MoreListView listView;

	private MoreFooterClickListener(MoreListView view) {
		this.listView = view;
	}

	MoreFooterClickListener(MoreListView view, byte b) {
		this(view);
	}

	@Override
	public final void onClick(View view) {
		Log.d("MoreListView", "onClick");
		// loadState equals stateLoading (4) from prepareForLoadMore until a completion call resets
		// it to 0, so repeated taps during a load are dropped.
		if (this.listView.loadState != this.listView.stateLoading) {
			this.listView.onLoadMore();
		}
	}
}
