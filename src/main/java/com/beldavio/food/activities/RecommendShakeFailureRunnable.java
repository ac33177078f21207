/*
 * Posted through the loader when a shake request fails. If the task was not cancelled, it shows an
 * error built from the throwable, with a shake fallback string, dismisses the dialog and pauses
 * the activity's loader.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class RecommendShakeFailureRunnable implements Runnable {

    final RecommendShakeTask task;
    final Throwable error;

    RecommendShakeFailureRunnable(RecommendShakeTask task, Throwable error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public final void run() {
        if (!task.cancelled) {
            String error = AppUtils.getErrorMessage(task.activity, this.error, R.string.shake_shakers_vendors_failed);
            AppUtils.showToast(task.activity, error);
            task.loader.dismissDialog();
            task.activity.pauseLoader();
        }
    }
}
