/*
 * Click listener bound to one order record; a click opens the picture detail page for that record
 * using the adapter's activity.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.util.ActivityLauncher;

final class HistoryDeleteListener implements View.OnClickListener {
	HistoryDeleteListener(final HistoryAdapter adapter,final OrderRecord item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		ActivityLauncher.openPictureDetail(adapter.activity,item);

	}

	final HistoryAdapter adapter;
	final OrderRecord item;
}
