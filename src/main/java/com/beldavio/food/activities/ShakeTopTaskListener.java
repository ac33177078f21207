/*
 * Request callback for ShakeTopActivity. It shows the shake_top_loading dialog at start. Success,
 * failure and finish are each wrapped in a task and passed through the dialog's postAfterMinShow.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;

final class ShakeTopTaskListener extends RequestCallback {
    final ShakeTopActivity activity;

    ShakeTopTaskListener(ShakeTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.loadingDialog.showDialogRes(R.string.shake_top_loading, true);
    }

    @Override
    public final void onSuccess(Object data) {
        Runnable r = new ShakeTopResultTask(this, data);
        activity.loadingDialog.postAfterMinShow(r);
    }

    @Override
    public final void onFailure(Throwable error) {
        Runnable r = new ShakeTopFailureTask(this, error);
        activity.loadingDialog.postAfterMinShow(r);
    }

    @Override
    public final void onFinish() {
        // Finish posts its own dismissal, so the dialog also closes on paths where the result and
        // failure tasks are not run.
        Runnable r = new HideShakeTopLoadingTask(this);
        activity.loadingDialog.postAfterMinShow(r);
    }
}
