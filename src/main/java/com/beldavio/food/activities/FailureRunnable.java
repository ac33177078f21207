/*
 * Runs after a failed vendor request. It toasts a message built from the error and the
 * shake_shakers_vendors_failed string, dismisses the loading dialog and resumes shaking.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class FailureRunnable implements Runnable {
    final VendorRequestCallback owner;
    final Throwable error;

    FailureRunnable(VendorRequestCallback requestCallback, Throwable error) {
        this.owner = requestCallback;
        this.error = error;
    }

    @Override
    public final void run() {
        // An exception at any step is printed and skips the steps after it.
        try {
            String errMsg = AppUtils.getErrorMessage(this.owner.activity, this.error,
                R.string.shake_shakers_vendors_failed);
            AppUtils.showToast(this.owner.activity, errMsg);
            this.owner.callback.dismissDialog();
            this.owner.activity.resumeShake();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
