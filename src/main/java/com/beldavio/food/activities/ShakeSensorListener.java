/*
 * Orientation listener that ignores readings. On each reset it loads more vendor photos, but only
 * when VendorPageLoader marked more as ready and no load is under way.
 */
package com.beldavio.food.activities;

import com.beldavio.food.listener.OrientationListener;

final class ShakeSensorListener implements OrientationListener {
    final ShakeVendorActivity activity;

    ShakeSensorListener(ShakeVendorActivity shakeVendorActivity) {
        this.activity = shakeVendorActivity;
    }

    @Override
    public void onReset() {
        if(this.activity.photoReady && !this.activity.hasLoadedPhotos) {
            this.activity.loadVendorPhotos();
        }

    }

    @Override
    public void onOrientationChanged(float x, float y, float z) {
    }
}
