/*
 * Ties one vendor request to a ShakeVendorListActivity. The loading dialog created here is shown
 * on start. Success and failure are both deferred through the dialog's postAfterMinShow to a
 * success or failure runnable. Those runnables reach back into this object's activity and dialog
 * fields.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.util.LoadingDialog;

final class ShakeVendorListTaskCallback extends RequestCallback
{
    ShakeVendorListTaskCallback(final ShakeVendorListActivity activity)
    {
        this.activity = activity;
        this.adapter = new LoadingDialog(activity);
    }


    @Override
    public final void onStart()
    {
        this.adapter.showDialogRes(R.string.shaking, true);
    }


    @Override
    public final void onSuccess(final Object result)
    {
        this.adapter.postAfterMinShow(new ShakeVendorListSuccessRunnable2(this, result));
    }


    @Override
    public final void onFailure(final Throwable error)
    {
        this.adapter.postAfterMinShow(new ShakeVendorListFailureRunnable(this, error));
    }


    final ShakeVendorListActivity activity;
    final LoadingDialog adapter;
}
