package com.beldavio.food.activities;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.listener.ShakeListener;

/**
 * Records one analytics event per shake; it does not change any activity state.
 */
final class ShakeStatListener implements ShakeListener {
    final ShakeActivity activity;

    ShakeStatListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShake() {
        Analytics.getInstance().onEvent("SHAKE_SHAKE");
    }
}
