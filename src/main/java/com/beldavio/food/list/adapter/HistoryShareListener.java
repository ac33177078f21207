/*
 * Click listener for a history row's text. Each click runs a new SetStringPairTask through
 * TaskExecutor, passing the record's order number as the first argument and a
 * HistoryRequestCallback to report the outcome.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.task.SetStringPairTask;
import com.beldavio.food.task.TaskExecutor;

final class HistoryShareListener implements View.OnClickListener {
	HistoryShareListener(final HistoryAdapter adapter, final OrderRecord item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		TaskExecutor.executeTask(new SetStringPairTask(adapter.activity,
				new HistoryRequestCallback(adapter)), new String[] {
						item.getOrderNo(), "" });
	}

	final HistoryAdapter adapter;
	final OrderRecord item;
}
