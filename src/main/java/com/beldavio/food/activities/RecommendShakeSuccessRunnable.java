package com.beldavio.food.activities;

import java.util.ArrayList;

/**
 * Posted after a shake succeeds; counts the shake and fills the list unless the task was
 * cancelled.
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
        // The count goes up even when the task was cancelled.
        ++task.activity.shakeCount;
        if (!task.cancelled) {
            task.activity.itemsLayout.removeAllViews();
            // The result is expected to be an ArrayList; any other type throws ClassCastException
            // here.
            RecommendActivity.access$500(task.activity, (ArrayList) this.result);
            task.loader.dismissDialog();
            task.activity.hideLoading();
        }
    }
}
