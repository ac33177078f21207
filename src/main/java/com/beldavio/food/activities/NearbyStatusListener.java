package com.beldavio.food.activities;

import com.beldavio.food.listener.OrientationListener;

/**
 * Orientation callback for NearbyActivity. Only a reset has an effect.
 */
final class NearbyStatusListener implements OrientationListener {
    final NearbyActivity activity;

    NearbyStatusListener(NearbyActivity nearbyactivity) {
        super();
        activity = nearbyactivity;
    }

    @Override
    public final void onOrientationChanged(float f, float f1, float f2) {
    }

    @Override
    public final void onReset() {
        // Starts a shake, which loads more when its sound ends; handleShake does nothing while
        // the detector is busy, so it is never started twice.
        activity.shakeDetector.handleShake();
    }
}
