/*
 * Runs after a successful vendor request. It opens the mini vendor screen when the returned
 * Category has at least one item, and otherwise shows the shake_shakers_vendors_zero toast.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.model.Category;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;

final class SuccessRunnable implements Runnable {
    final VendorRequestCallback owner;
    final Object result;

    SuccessRunnable(VendorRequestCallback requestCallback, Object result) {
        this.owner = requestCallback;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            Category category = (Category)this.result;
            // The dialog is dismissed and shaking resumed before the result is checked, so both
            // also happen for a null or empty Category.
            this.owner.callback.dismissDialog();
            this.owner.activity.resumeShake();
            if(category != null && category.getItems() != null && category.getItems().size() > 0) {
                ActivityLauncher.openShakeVendorMini(this.owner.activity, category);
            } else {
                AppUtils.showToast(this.owner.activity, R.string.shake_shakers_vendors_zero);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
