/*
 * Request callback that loads nearby vendors for the map: onStart shows a progress dialog with the
 * shaking text, onSuccess and onFailure wrap the result in a NearbyMapLoadSuccessTask or
 * NearbyMapLoadFailureTask and pass it to the dialog's postAfterMinShow, and onFinish hides
 * loading and dismisses the dialog.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.util.LoadingDialog;

/**
 * 地图加载附近的商家
 */
final class NearbyMapLoadCallback extends RequestCallback {
    final NearbyMapActivity activity;
    /**
     * Built with the activity as its context; both result tasks reach it through this field to
     * dismiss it.
     */
    final LoadingDialog progress;

    NearbyMapLoadCallback(NearbyMapActivity nearbymapactivity) {
        super();
        activity = nearbymapactivity;
        progress = new LoadingDialog(activity);
    }

    @Override
    public final void onStart() {
        progress.showDialogRes(R.string.shaking, true);
    }

    @Override
    public final void onSuccess(Object obj) {
        NearbyMapLoadSuccessTask task = new NearbyMapLoadSuccessTask(this, obj);
        progress.postAfterMinShow(task);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        NearbyMapLoadFailureTask task = new NearbyMapLoadFailureTask(this, throwable);
        progress.postAfterMinShow(task);
    }

    @Override
    public final void onFinish() {
        activity.hideLoading();
        progress.dismissDialog();
    }
}
