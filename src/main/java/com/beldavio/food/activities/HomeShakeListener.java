/*
 * Shake listener for ShakeActivity that only records a SHAKE_SHAKE analytics event and never reads
 * the activity it holds.
 */
package com.beldavio.food.activities;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.listener.ShakeListener;

final class HomeShakeListener implements ShakeListener {
    final ShakeActivity activity;

    HomeShakeListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShake() {
        Analytics.getInstance().onEvent("SHAKE_SHAKE");
    }
}
