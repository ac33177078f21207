/*
 * Deferred success step of the IdQueryCallback request. It closes the loading dialog and, for a
 * Category with at least one item, opens the mini vendor screen; otherwise it shows the
 * shake_shakers_vendors_zero toast.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.model.Category;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;

final class VendorSuccessTask implements Runnable {
    final IdQueryCallback callback;
    final Object result;

    VendorSuccessTask(IdQueryCallback callback, Object data) {
        this.callback = callback;
        this.result = data;
    }

    @Override
    public final void run() {
        try {
            callback.activity.loadingDialog.dismissDialog();
            Category category = (Category) this.result;
            if (category != null && category.getItems() != null && category.getItems().size() > 0) {
                // resumeEnabled is cleared before the next screen opens.
                ShakeActivity.resumeEnabled = false;
                ActivityLauncher.openShakeVendorMini(callback.activity, category);
            } else {
                AppUtils.showToast(callback.activity,
                        R.string.shake_shakers_vendors_zero);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Shaking is freed in every case, including a failed cast to Category.
            callback.activity.setShakeFree();
        }
    }
}
