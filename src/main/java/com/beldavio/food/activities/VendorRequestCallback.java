/*
 * Request callback for the shake vendor request. It pauses shaking at start and hands each later
 * outcome to the loading dialog's postAfterMinShow as a runnable. SuccessRunnable, FailureRunnable
 * and RefreshRunnable each dismiss that dialog.
 */
package com.beldavio.food.activities;

import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.util.LoadingDialog;

final class VendorRequestCallback extends RequestCallback {
    final ShakeVendorActivity activity;
    final LoadingDialog callback;

    VendorRequestCallback(ShakeVendorActivity shakeVendorActivity, LoadingDialog loadingDialog) {
        this.activity = shakeVendorActivity;
        this.callback = loadingDialog;
    }

    @Override
    public final void onStart() {
        // Shake detection pauses at start; each outcome's runnable calls resumeShake to bring it
        // back.
        this.activity.pauseShake();
    }

    @Override
    public final void onSuccess(Object result) {
        SuccessRunnable runnable = new SuccessRunnable(this, result);
        this.callback.postAfterMinShow(runnable);
    }

    @Override
    public final void onFailure(Throwable error) {
        FailureRunnable runnable = new FailureRunnable(this, error);
        this.callback.postAfterMinShow(runnable);
    }

    @Override
    public final void onFinish() {
        // When onFinish is called as well as onSuccess or onFailure, dismissDialog and resumeShake
        // run once more.
        RefreshRunnable runnable = new RefreshRunnable(this);
        this.callback.postAfterMinShow(runnable);
    }
}
