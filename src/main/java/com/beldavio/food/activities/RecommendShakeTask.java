/*
 * Request callback for a shake on the recommend screen. onStart shows the shaking dialog and
 * points the activity at the header view that is being filled. Success and failure are each
 * wrapped in a runnable that is posted through the loading dialog. onFinish pauses the loader,
 * raises the cancelled flag and collapses the list.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.widget.LinearLayout;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.util.LoadingDialog;

final class RecommendShakeTask extends RequestCallback {

    final RecommendActivity activity;
    final String title;
    final View view;
    /**
     * The posted runnables read this flag and skip their screen updates once it is true.
     */
    boolean cancelled = false;
    final LoadingDialog loader;

    RecommendShakeTask(RecommendActivity activity, String title, View v) {
        this.activity = activity;
        this.title = title;
        this.view = v;
        this.loader = new LoadingDialog(this.activity);
    }

    @Override
    public final void onStart() {
        this.loader.showDialogRes(R.string.shaking, true);
        this.activity.pendingTag = this.title;
        this.activity.headerView = this.view;
        // The success runnable clears and fills this list layout, so onStart must run before any
        // result is posted.
        this.activity.listLayout = (LinearLayout) this.view.findViewById(R.id.listLayout);
    }

    @Override
    public final void onSuccess(Object result) {
        Runnable runnable = new RecommendShakeSuccessRunnable(this, result);
        this.loader.postAfterMinShow(runnable);
    }

    @Override
    public final void onFailure(Throwable error) {
        Runnable runnable = new RecommendShakeFailureRunnable(this, error);
        this.loader.postAfterMinShow(runnable);
    }

    @Override
    public final void onFinish() {
        this.activity.pauseLoader();
        this.cancelled = true;
        RecommendActivity.collapseList(this.activity);
    }
}
