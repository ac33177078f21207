/*
 * Deferred failure step of a shake request from ShakeVendorsCallback: closes the loading dialog,
 * then shows a toast with a message built from the error.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class ShakeFailureTask implements Runnable {
    final ShakeVendorsCallback listener;
    final Throwable error;

    ShakeFailureTask(ShakeVendorsCallback listener, Throwable error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        // The finally block frees shaking even when dismissing the dialog or showing the toast
        // throws, so a failure here does not leave shakes blocked.
        try {
            listener.activity.loadingDialog.dismissDialog();

            String message = AppUtils.getErrorMessage(
                    listener.activity,
                    error,
                    R.string.shake_shakers_vendors_failed);

            AppUtils.showToast(listener.activity, message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            listener.activity.setShakeFree();
        }
    }
}
