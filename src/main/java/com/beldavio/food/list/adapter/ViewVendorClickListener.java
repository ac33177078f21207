/*
 * Row tap for HistoryAdapter2. It runs a SetStringPairTask with the record's order number as its
 * first argument, and a VendorLoadCallback2 handles progress and the result.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.task.SetStringPairTask;
import com.beldavio.food.task.TaskExecutor;

final class ViewVendorClickListener implements View.OnClickListener {
	final HistoryAdapter2 adapter;
	final OrderRecord photo;

	ViewVendorClickListener(final HistoryAdapter2 adapter, final OrderRecord photo) {
		this.adapter = adapter;
		this.photo = photo;
	}

	public final void onClick(View v) {
		// A new callback per tap gives each request its own loading dialog.
		VendorLoadCallback2 callback = new VendorLoadCallback2(adapter);
		TaskExecutor.executeTask(new SetStringPairTask(adapter.activity, callback), new String[]{photo.getOrderNo(), ""});
	}
}
