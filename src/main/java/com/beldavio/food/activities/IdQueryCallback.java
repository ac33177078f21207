/*
 * Request callback for ShakeActivity that does no work itself. Each outcome is wrapped in a task
 * and handed to the loading dialog's postAfterMinShow: VendorSuccessTask for data and
 * VendorFailureTask for errors.
 */
package com.beldavio.food.activities;

import com.beldavio.food.listener.RequestCallback;

final class IdQueryCallback extends RequestCallback {
    final ShakeActivity activity;

    IdQueryCallback(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data) {
        Runnable r = new VendorSuccessTask(this, data);
        activity.loadingDialog.postAfterMinShow(r);
    }

    @Override
    public final void onFailure(Throwable error) {
        Runnable r = new VendorFailureTask(this, error);
        activity.loadingDialog.postAfterMinShow(r);
    }
}
