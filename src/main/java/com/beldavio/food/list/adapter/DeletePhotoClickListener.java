/*
 * Delete handler for a photo row in HistoryAdapter2, attached only in EDIT mode. It shows a toast
 * and drops the OrderRecord from the adapter's list. It then hands the record to
 * SerializableUtils.saveVendorToDb and to a SaveEntityTask run through TaskExecutor, and redraws
 * the list.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

import com.beldavio.food.R;
import com.beldavio.food.activities.HistoryActivity;
import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.task.SaveEntityTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.SerializableUtils;

final class DeletePhotoClickListener implements View.OnClickListener {
	final HistoryAdapter2 adapter;
	final OrderRecord photo;

	DeletePhotoClickListener(final HistoryAdapter2 adapter, final OrderRecord photo) {
		this.adapter = adapter;
		this.photo = photo;
	}

	public final void onClick(View view) {
		AppUtils.showToast(adapter.activity, R.string.delFavouritePhotoSucceed);
		adapter.items.remove(photo);
		SerializableUtils.saveVendorToDb(adapter.activity, photo);
		adapter.notifyDataSetChanged();
		TaskExecutor.executeTask(new SaveEntityTask(adapter.activity), new OrderRecord[]{photo});
		// Zero remaining rows hide the photo line of a HistoryActivity host, and any remaining row
		// shows it. Other hosts are left alone.
		if (adapter.items == null || adapter.items.size() <= 0) {
			if (adapter.activity instanceof HistoryActivity) {
				((HistoryActivity) adapter.activity).setPhotoLineVisibility(View.GONE);
			}
		} else {
			if (adapter.activity instanceof HistoryActivity) {
				((HistoryActivity) adapter.activity).setPhotoLineVisibility(View.VISIBLE);
			}
		}
	}
}
