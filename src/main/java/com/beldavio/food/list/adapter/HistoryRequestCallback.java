/*
 * Request callback used after a history row's text is tapped. It shows a loading dialog when the
 * request starts; on success it dismisses the dialog and opens the vendor page for the returned
 * Food. On failure it shows a toast with the error message, falling back to get_vendor_failed, and
 * then dismisses the dialog.
 */
package com.beldavio.food.list.adapter;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.Food;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;

final class HistoryRequestCallback extends RequestCallback {

	HistoryRequestCallback(final HistoryAdapter adapter) {
		this.adapter = adapter;
		loadingDialog = new LoadingDialog(adapter.activity);
	}

	@Override
	public void onStart() {
		loadingDialog.showDialogRes(R.string.get_vendor_toast);
	}

	@Override
	public void onSuccess(Object result) {
		loadingDialog.dismissDialog();

		Food vendor = (Food) result;
		ActivityLauncher.openShakeVendorForVendor(
				adapter.activity, vendor,
				2, -1);
	}

	@Override
	public void onFailure(Throwable t) {
		String msg = AppUtils.getErrorMessage(adapter.activity, t,
				R.string.get_vendor_failed);
		AppUtils.showToast(adapter.activity, msg);
		loadingDialog.dismissDialog();
	}

	final HistoryAdapter adapter;

	final LoadingDialog loadingDialog;
}
