/*
 * Shake listener for ShakeVendorActivity that records the SHAKEVENDOR_SHAKE analytics event on
 * each shake and does nothing else.
 */
package com.beldavio.food.activities;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.listener.ShakeListener;

final class ShakeVendorStatListener implements ShakeListener {
    final ShakeVendorActivity activity;

    ShakeVendorStatListener(ShakeVendorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShake() {
        Analytics.getInstance().onEvent("SHAKEVENDOR_SHAKE");
    }
}
