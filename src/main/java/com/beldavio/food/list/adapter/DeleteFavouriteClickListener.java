/*
 * Wired by FavorAdapter.getView in edit mode, one instance per row, holding that row's adapter and
 * Food. The success toast comes first and is shown unconditionally, because none of the later
 * steps report an outcome. Once the work is done, the vendor section of a HistoryActivity host is
 * hidden if the list is now empty and shown otherwise.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.activities.HistoryActivity;
import com.beldavio.food.database.FolderType;
import com.beldavio.food.model.Food;
import com.beldavio.food.task.DeleteTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.SerializableUtils;

/**
 * Removes a favourite from this list and from LeheApplication.favouriteFoods, logs the action and runs
 * DeleteTask with its name.
 */
final class DeleteFavouriteClickListener implements View.OnClickListener {
	final FavorAdapter adapter;
	final Food vendor;

	DeleteFavouriteClickListener(final FavorAdapter adapter, final Food vendor) {
		this.adapter = adapter;
		this.vendor = vendor;
	}

	public final void onClick(View view) {
		AppUtils.showToast(adapter.activity, R.string.delFavouriteSucceed);
		adapter.items.remove(vendor);
		LeheApplication.favouriteFoods.remove(vendor);
		SerializableUtils.logFoodAction(vendor, FolderType.Favourited);
		// Runs after the row has left adapter.items, so the list redraws without it before the
		// background task starts.
		adapter.notifyDataSetChanged();
		TaskExecutor.executeTask(new DeleteTask(adapter.activity), new String[]{vendor.getName()});
		// A null list counts as empty, and hosts other than HistoryActivity get no visibility
		// change.
		if (adapter.items == null || adapter.items.size() <= 0) {
			if (adapter.activity instanceof HistoryActivity) {
				((HistoryActivity) adapter.activity).setVendorLineVisibility(View.GONE);
			}
		} else {
			if (adapter.activity instanceof HistoryActivity) {
				((HistoryActivity) adapter.activity).setVendorLineVisibility(View.VISIBLE);
			}
		}
	}
}
