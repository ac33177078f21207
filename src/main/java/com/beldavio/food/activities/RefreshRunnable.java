/*
 * Runs when a vendor request finishes. It dismisses the loading dialog and then calls the
 * activity's resumeShake.
 */
package com.beldavio.food.activities;

final class RefreshRunnable implements Runnable {
    final VendorRequestCallback owner;

    RefreshRunnable(VendorRequestCallback requestCallback) {
        this.owner = requestCallback;
    }

    @Override
    public final void run() {
        this.owner.callback.dismissDialog();
        this.owner.activity.resumeShake();
    }
}
