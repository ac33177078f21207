/*
 * Deferred failure step of the top-list request. It shows a toast with a message derived from the
 * error and the shake_top_load_failed resource, then closes the loading dialog.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class ShakeTopFailureTask implements Runnable {
    final ShakeTopTaskListener listener;
    final Throwable error;

    ShakeTopFailureTask(ShakeTopTaskListener listener, Throwable error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        String message = AppUtils.getErrorMessage(
                listener.activity,
                error,
                R.string.shake_top_load_failed);

        AppUtils.showToast(listener.activity, message);
        listener.activity.loadingDialog.dismissDialog();
    }
}
