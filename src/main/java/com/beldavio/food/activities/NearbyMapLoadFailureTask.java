/*
 * Runnable that reports a failed map vendor load: it hides the activity's loading view, toasts a
 * message that AppUtils.getErrorMessage builds from the throwable and the vendors-failed string,
 * and dismisses the callback's progress dialog.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class NearbyMapLoadFailureTask implements Runnable {
    final NearbyMapLoadCallback callback;
    final Throwable throwable;

    NearbyMapLoadFailureTask(NearbyMapLoadCallback nearbymaploadcallback, Throwable throwable1) {
        super();
        callback = nearbymaploadcallback;
        throwable = throwable1;
    }

    @Override
    public final void run() {
        callback.activity.hideLoading();
        // hideLoading runs before the try, so the loading view is hidden even if building or
        // showing the message throws.
        try {
            String s = AppUtils.getErrorMessage(callback.activity, throwable, R.string.shake_shakers_vendors_failed);
            AppUtils.showToast(callback.activity, s);
            callback.progress.dismissDialog();
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }
}
