/*
 * Calls resumeShake first and then rebuilds the vendor page, so shaking is resumed before the
 * rebuild can fail.
 */
package com.beldavio.food.activities;

final class ReloadRunnable implements Runnable {
    final ShakeVendorActivity activity;

    ReloadRunnable(ShakeVendorActivity shakeVendorActivity) {
        this.activity = shakeVendorActivity;
    }

    @Override
    public final void run() {
        try {
            this.activity.resumeShake();
            this.activity.buildVendorPage();
        } catch (Exception e) {
            // resumeShake runs again in the failure path before the error is printed.
            this.activity.resumeShake();
            e.printStackTrace();
        }

    }
}
