package com.beldavio.food.activities;

import java.util.ArrayList;

/**
 * Posted after a shake succeeds; moves on to the next page and fills the list unless the task
 * was cancelled.
 */
final class RecommendShakeSuccessRunnable implements Runnable {

    final RecommendShakeTask task;
    final Object result;

    RecommendShakeSuccessRunnable(RecommendShakeTask task, Object result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        // The page goes up even when the task was cancelled.
        ++task.activity.pageIndex;
        if (!task.cancelled) {
            task.activity.listLayout.removeAllViews();
            // The result is expected to be an ArrayList; any other type throws ClassCastException
            // here.
            RecommendActivity.showVendors(task.activity, (ArrayList) this.result);
            task.loader.dismissDialog();
            task.activity.pauseLoader();
        }
    }
}
