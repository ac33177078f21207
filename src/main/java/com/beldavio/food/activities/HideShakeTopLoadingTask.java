/*
 * Posted when the top-list request finishes; it only closes ShakeTopActivity's shared loading
 * dialog.
 */
package com.beldavio.food.activities;

final class HideShakeTopLoadingTask implements Runnable {
    final ShakeTopTaskListener listener;

    HideShakeTopLoadingTask(ShakeTopTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.loadingDialog.dismissDialog();
    }
}
