/*
 * Shows a shake result in ShakeActivity by opening a vendor list screen, or reports why none can
 * be opened.
 */
package com.beldavio.food.activities;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.model.PagedResult;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;

import java.util.ArrayList;

final class ShowVendorsTask implements Runnable {
    final ShakeActivity activity;
    final PagedResult result;

    ShowVendorsTask(ShakeActivity activity, PagedResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        // A null result means the request returned nothing, so the task closes the dialog, frees
        // shaking and shows the shake_shakers_failed toast.
        if (result == null) {
            activity.loadingDialog.dismissDialog();
            activity.setShakeFree(); //activate shake
            AppUtils.showToast(activity, R.string.shake_shakers_failed);
            return;
        }

        // A total of exactly 1 goes down the failure-dialog path instead. Shaking stays blocked
        // and the loading dialog is left open here.
        if (result.getTotal() == 1) {
            activity.setShakeBusy(); // then deactivate shake
            activity.showFailureDialog();
            return;
        }

        try {
            activity.loadingDialog.dismissDialog();

            ArrayList items = result.getItems();
            if (items != null && items.size() > 0) {
                // resumeEnabled is cleared before leaving the screen. The list mode in the shared
                // filter params decides which list screen opens, with -1 as the last argument in
                // both cases.
                ShakeActivity.resumeEnabled = false;
                if (LeheApplication.filterParams.getListMode()) {
                    ActivityLauncher.openShakeVendorList(activity, result, -1);
                    // The page index is set back to 0 only after the launch call.
                    result.setPageIndex(0);
                } else {
                    ActivityLauncher.openShakeVendorListDefault(activity, result, -1);
                    result.setPageIndex(0);
                }
            } else {
                AppUtils.showToast(activity, R.string.shake_shakers_vendors_zero);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
