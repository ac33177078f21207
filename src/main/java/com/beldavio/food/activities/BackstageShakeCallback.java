/*
 * Receives the result of a vendor request that runs in the background for ShakeActivity. On
 * success it stores the page in the static cachedResult that ShakeActivity shares. If a shake is
 * already waiting, it shows that page at once. On failure it defers the error handling to
 * BackstageVendorFailureTask through the loading dialog.
 */
package com.beldavio.food.activities;

import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.PagedResult;

final class BackstageShakeCallback extends RequestCallback {
    final ShakeActivity activity;

    BackstageShakeCallback(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data) {
        com.beldavio.food.util.AppUtils.logDebug(activity.logTag, "BackstageShakeVendorTaskListener.onSucceed");
        try {
            ShakeActivity.resetSkipBackstage(activity);
            ShakeActivity.cachedResult = (PagedResult) data;
            // Only a shake that is already waiting uses the result now; otherwise the page stays
            // cached for later.
            if (activity.shakingPending) {
                com.beldavio.food.util.AppUtils.logDebug(activity.logTag, "Callback");
                ShakeActivity.resetShakingPending(activity);
                activity.backstageTask = null;
                ShakeActivity.displayVendorList(activity, ShakeActivity.cachedResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        com.beldavio.food.util.AppUtils.logDebug(activity.logTag, "BackstageShakeVendorTaskListener.onFailed");
        try {
            ShakeActivity.resetSkipBackstage(activity);
            Runnable r = new BackstageVendorFailureTask(this, error);
            activity.loadingDialog.postAfterMinShow(r);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block frees shaking even if building or posting the failure task throws.
            activity.setShakeFree();
        }
    }
}
