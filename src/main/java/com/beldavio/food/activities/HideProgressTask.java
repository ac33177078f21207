/*
 * Posted once the shake request finishes: closes the loading dialog and lets the activity accept
 * shakes again.
 */
package com.beldavio.food.activities;

final class HideProgressTask implements Runnable {
    final ShakeVendorsCallback listener;

    HideProgressTask(ShakeVendorsCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.loadingDialog.dismissDialog();
        listener.activity.setShakeFree(); //activate shake
    }
}
