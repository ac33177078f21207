/*
 * Drives the local dish request of RecommendActivity. onStart shows the loading dialog and points
 * the activity at the header view and its list layout. Success and failure are each wrapped in a
 * runnable and posted through the loader. onFinish pauses the loader, marks the callback cancelled
 * and collapses the list.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.widget.LinearLayout;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.util.LoadingDialog;

final class RecommendLocationCallback extends RequestCallback {

    final RecommendActivity activity;
    final LoadingDialog loader;
    final View view;
    /**
     * Only onFinish sets this, and only from false to true.
     */
    boolean cancelled = false;

    RecommendLocationCallback(RecommendActivity activity, LoadingDialog loader, View v) {
        this.activity = activity;
        this.loader = loader;
        this.view = v;
    }

    @Override
    public final void onStart() {
        this.loader.showDialogRes(R.string.local_dish_loading, true);
        this.activity.headerView = this.view;
        this.activity.listLayout = (LinearLayout) this.view.findViewById(R.id.listLayout);
    }

    @Override
    public final void onSuccess(Object result) {
        Runnable runnable = new RecommendLocalDishSuccessRunnable(this, result);
        this.loader.postAfterMinShow(runnable);
    }

    @Override
    public final void onFailure(Throwable error) {
        Runnable runnable = new RecommendLocalDishFailureRunnable(this, error);
        this.loader.postAfterMinShow(runnable);
    }

    @Override
    public final void onFinish() {
        // onFinish acts at once, while onSuccess and onFailure only post runnables through the
        // loader.
        this.activity.pauseLoader();
        this.cancelled = true;
        RecommendActivity.collapseList(this.activity);
    }
}
