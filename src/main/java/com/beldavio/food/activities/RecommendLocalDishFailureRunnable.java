/*
 * Posted when loading local dishes fails. Unless the owning callback is cancelled, it shows an
 * error message built from the throwable, with a local-dish fallback string, and then dismisses
 * the loading dialog.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class RecommendLocalDishFailureRunnable implements Runnable {

    final RecommendLocationCallback task;
    final Throwable error;

    RecommendLocalDishFailureRunnable(RecommendLocationCallback task, Throwable error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public final void run() {
        if (!task.cancelled) {
            String error = AppUtils.getErrorMessage(task.activity, this.error, R.string.local_dish_load_failed);
            AppUtils.showToast(task.activity, error);
            task.loader.dismissDialog();
        }
    }
}
