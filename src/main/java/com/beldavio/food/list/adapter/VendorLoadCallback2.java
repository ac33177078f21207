/*
 * Drives a loading dialog around one vendor request started by ViewVendorClickListener. The dialog
 * is created with the adapter's activity, shown on start, and dismissed on both success and
 * failure. On success the model is opened through openShakeVendorForVendor. On failure a toast
 * shows the message that getErrorMessage builds with get_vendor_failed.
 */
package com.beldavio.food.list.adapter;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.Food;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;

final class VendorLoadCallback2 extends RequestCallback {
	final HistoryAdapter2 adapter;
	final LoadingDialog loadingDialog;

	VendorLoadCallback2(final HistoryAdapter2 adapter2) {
		this.loadingDialog = new LoadingDialog(adapter2.activity);
		this.adapter = adapter2;
	}

	@Override
	public final void onStart() {
		loadingDialog.showDialogRes(R.string.get_vendor_toast);
	}

	@Override
	public final void onSuccess(Object model) {
		loadingDialog.dismissDialog();
		// The model must be a Food, or the cast throws before the screen opens.
		Food vendor = (Food) model;
		ActivityLauncher.openShakeVendorForVendor(adapter.activity, vendor, 2, -1);
	}

	@Override
	public final void onFailure(Throwable arg0) {
		// The message is built and shown before the dialog is dismissed.
		String msg = AppUtils.getErrorMessage(adapter.activity, arg0, R.string.get_vendor_failed);
		AppUtils.showToast(adapter.activity, msg);
		loadingDialog.dismissDialog();
	}
}
