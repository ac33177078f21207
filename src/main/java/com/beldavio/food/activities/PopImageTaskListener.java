/*
 * Request callback that fetches a vendor for PopImageDialog: a progress dialog shows during the
 * request. Success dismisses it and opens the vendor screen with the returned Food and the
 * arguments 2 and -1; failure toasts the message built with the get-vendor-failed string.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.Food;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;

/**
 * 加载餐馆的数据
 */
final class PopImageTaskListener extends RequestCallback {
    final PopImageDialog dialog;
    final LoadingDialog progress;

    PopImageTaskListener(PopImageDialog popimagedialog) {
        super();
        dialog = popimagedialog;
        progress = new LoadingDialog(dialog);
    }

    @Override
    public final void onStart() {
        progress.showDialogRes(R.string.get_vendor_toast);
    }

    @Override
    public final void onSuccess(Object obj) {
        progress.dismissDialog();
        // The result must be a Food; any other object throws ClassCastException here, after the
        // dialog is already dismissed.
        obj = (Food)obj;
        ActivityLauncher.openShakeVendorForVendor(dialog, ((Food) (obj)), 2, -1);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        String s = AppUtils.getErrorMessage(dialog, throwable, R.string.get_vendor_failed);
        AppUtils.showToast(dialog, s);
        progress.dismissDialog();
    }
}
