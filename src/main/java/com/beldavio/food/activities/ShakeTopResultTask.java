/*
 * Deferred success step of the top-list request: stores an ExtraList payload as the activity's
 * topList and attaches a fresh ShakeTopAdapter to the list view.
 */
package com.beldavio.food.activities;

import com.beldavio.food.model.ExtraList;

final class ShakeTopResultTask implements Runnable {
    final ShakeTopTaskListener listener;
    final Object result;

    ShakeTopResultTask(ShakeTopTaskListener listener, Object data) {
        this.listener = listener;
        this.result = data;
    }

    @Override
    public final void run() {
        // A payload of any other type, null included, leaves the list as it was; the dialog is
        // closed in either case.
        if (result instanceof ExtraList) {
            ExtraList items = (ExtraList) this.result;
            listener.activity.topList = items;
            if (listener.activity.topList != null) {
                listener.activity.listView.setAdapter(new ShakeTopAdapter(listener.activity));
            }
        }

        listener.activity.loadingDialog.dismissDialog();
    }
}
