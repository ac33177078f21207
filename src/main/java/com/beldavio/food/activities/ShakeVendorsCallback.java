/*
 * Request callback for a shake in ShakeActivity. onStart shows the shaking dialog. Success,
 * failure and finish are wrapped in ShakeResultTask, ShakeFailureTask and HideProgressTask and
 * posted through the loading dialog's postAfterMinShow.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;

final class ShakeVendorsCallback extends RequestCallback {
    final ShakeActivity activity;

    ShakeVendorsCallback(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.loadingDialog.showDialogRes(R.string.shaking, true);
    }

    @Override
    public final void onSuccess(Object data) {
        Runnable r = new ShakeResultTask(this, data);
        activity.loadingDialog.postAfterMinShow(r);
    }

    @Override
    public final void onFailure(Throwable error) {
        Runnable r = new ShakeFailureTask(this, error);
        activity.loadingDialog.postAfterMinShow(r);
    }

    @Override
    public final void onFinish() {
        Runnable r = new HideProgressTask(this);
        activity.loadingDialog.postAfterMinShow(r);
    }
}
