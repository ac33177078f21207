/*
 * Deferred failure step of the background vendor request: it always closes the loading dialog.
 * Only when a shake is waiting on that request does it clear the wait, drop the background task
 * and show an error toast.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class BackstageVendorFailureTask implements Runnable {
    final BackstageShakeCallback listener;
    final Throwable error;

    BackstageVendorFailureTask(BackstageShakeCallback listener, Throwable error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        listener.activity.loadingDialog.dismissDialog();

        if (listener.activity.shakingPending) {
            com.beldavio.food.util.AppUtils.logDebug(listener.activity.logTag, "Callback");
            ShakeActivity.resetShakingPending(listener.activity);
            listener.activity.backstageTask = null;

            // The message is derived from the error, with the shake_shakers_vendors_failed
            // resource also passed in.
            String message = com.beldavio.food.util.AppUtils.getErrorMessage(
                    listener.activity,
                    error,
                    R.string.shake_shakers_vendors_failed);
            AppUtils.showToast(listener.activity, message);
        }
    }
}
