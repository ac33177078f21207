/*
 * Callback for fetching a vendor from a message row. It shows a loading dialog on start. On
 * success it dismisses the dialog, casts the result to Food and opens the vendor screen. On
 * failure it toasts a message built from the error and get_vendor_failed, then dismisses the
 * dialog. Each callback creates its own dialog on the adapter's activity.
 */
package com.beldavio.food.list.adapter;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.Food;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;

final class VendorLoadCallback extends RequestCallback {
    final LoadingDialog loadingDialog;
    final MessageAdapter adapter;

    VendorLoadCallback(MessageAdapter messageAdapter) {
		adapter = messageAdapter;
		loadingDialog = new LoadingDialog(adapter.activity);
	}
	
	/**
	 * 预加载
	 */
    @Override
    public void onStart() {
		loadingDialog.showDialogRes(R.string.get_vendor_toast);
	}
	
	/**
	 * 加载成功
	 */
    @Override
    public void onSuccess(Object obj) {
		loadingDialog.dismissDialog();
		Food vendor = (Food)obj;
		ActivityLauncher.openShakeVendorForVendor(adapter.activity, vendor, 2, -1);
	}
	
	/**
	 * 加载服务器数据失败
	 */
    @Override
    public void onFailure(Throwable error) {
		String msg = AppUtils.getErrorMessage(adapter.activity, error, R.string.get_vendor_failed);
		AppUtils.showToast(adapter.activity, msg);
		loadingDialog.dismissDialog();
	}
}
