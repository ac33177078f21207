/*
 * Posted when local dishes finish loading. Unless the callback is cancelled, it clears the
 * activity's list layout and then dismisses the loader.
 */
package com.beldavio.food.activities;

import com.beldavio.food.model.ExtraList;
import com.beldavio.food.model.KeyValue;

final class RecommendLocalDishSuccessRunnable implements Runnable {

    final RecommendLocationCallback task;
    final Object result;

    RecommendLocalDishSuccessRunnable(RecommendLocationCallback task, Object result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        if (!task.cancelled) {
            task.activity.listLayout.removeAllViews();
            // The list is cleared even when the result is not an ExtraList or its extra is not a
            // KeyValue. In those cases nothing new is shown.
            if (this.result instanceof ExtraList) {
                ExtraList extra = (ExtraList) this.result;
                if (extra.getExtra() instanceof KeyValue) {
                    task.activity.showLocalDishes(extra);
                }
            }
            task.loader.dismissDialog();
        }
    }
}
