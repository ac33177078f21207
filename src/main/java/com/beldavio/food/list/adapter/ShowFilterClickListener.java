/*
 * Opens the filter dialog from a row's status tag in FavorAdapter. The dialog lists the vendor's
 * eat-status text at index 0 and a show-all entry at index 1. FilterDialogClickListener maps those
 * indices back to a reload of the host list.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

import com.beldavio.food.R;
import com.beldavio.food.model.Food;
import com.beldavio.food.util.DialogHelper;

final class ShowFilterClickListener implements View.OnClickListener {
	final FavorAdapter adapter;
	final Food vendor;

	ShowFilterClickListener(final FavorAdapter adapter2, final Food vendor2) {
		adapter = adapter2;
		vendor = vendor2;
	}

	public final void onClick(View v) {
		try {
			String[] filters = new String[] { vendor.getEatStatusText(), adapter.activity.getString(R.string.history_filter_all) };
			DialogHelper dialogHelper = new DialogHelper(R.string.history_filter_title);
			dialogHelper.showItemsDialog(adapter.activity, filters, new FilterDialogClickListener(adapter, vendor));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
