package com.beldavio.food.activities;

import com.beldavio.food.listener.ShakeListener;

/**
 * Shake listener of DiscoveryActivity. The page loads when the shake sound ends (onCompletion),
 * so a shake itself needs nothing more here.
 */
final class ListControllerListener implements ShakeListener {
    final DiscoveryActivity activity;

    ListControllerListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    /**
     * A load here would load the page twice, because loading already follows the end of the sound.
     */
    @Override
    public final void onShake() {
    }
}
