/*
 * Deferred failure step of the IdQueryCallback request: closes the loading dialog and shows a
 * toast with a message derived from the error and the shake_shakers_vendors_failed resource.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class VendorFailureTask implements Runnable {
    final IdQueryCallback callback;
    final Throwable error;

    VendorFailureTask(IdQueryCallback callback, Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        try {
            callback.activity.loadingDialog.dismissDialog();

            String message = AppUtils.getErrorMessage(
                    callback.activity,
                    error,
                    R.string.shake_shakers_vendors_failed);
            AppUtils.showToast(callback.activity, message);
            callback.activity.setShakeFree();
        } catch (Exception e) {
            // The finally block frees shaking even when the dialog or toast step throws.
            e.printStackTrace();
        } finally {
            callback.activity.setShakeFree();
        }
    }
}
