/*
 * Shake listener attached to the nearby map with an empty onShake, so shaking on this screen does
 * nothing.
 */
package com.beldavio.food.activities;

import com.beldavio.food.listener.ShakeListener;

final class NearbyMapEmptyCallback implements ShakeListener {
    final NearbyMapActivity activity;

    NearbyMapEmptyCallback(NearbyMapActivity nearbymapactivity) {
        super();
        activity = nearbymapactivity;
    }

    @Override
    public final void onShake() {
    }
}
