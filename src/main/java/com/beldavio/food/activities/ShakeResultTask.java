/*
 * Deferred success step of a shake request: closes the loading dialog and passes the payload, cast
 * to PagedResult, to ShakeActivity.displayVendorList.
 */
package com.beldavio.food.activities;

import com.beldavio.food.model.PagedResult;

final class ShakeResultTask implements Runnable {
    final ShakeVendorsCallback listener;
    final Object result;

    ShakeResultTask(ShakeVendorsCallback listener, Object data) {
        this.listener = listener;
        this.result = data;
    }

    @Override
    public final void run() {
        try {
            listener.activity.loadingDialog.dismissDialog();
            // A payload of any other type throws ClassCastException; the catch prints it and
            // nothing is shown.
            PagedResult result = (PagedResult) this.result;
            ShakeActivity.displayVendorList(listener.activity, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
