/*
 * Shake listener for the nearby list whose onShake is empty, so a shake here triggers nothing.
 */
package com.beldavio.food.activities;

import com.beldavio.food.listener.ShakeListener;

final class NearbyEmptyCallback implements ShakeListener {
    final NearbyActivity activity;

    NearbyEmptyCallback(NearbyActivity nearbyactivity) {
        super();
        activity = nearbyactivity;
    }

    @Override
    public final void onShake() {
    }
}
