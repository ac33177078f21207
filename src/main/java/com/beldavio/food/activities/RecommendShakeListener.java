/*
 * Shake callback that only records the RECOMMEND_SHAKE analytics event through onSimpleEvent; it
 * changes no activity state.
 */
package com.beldavio.food.activities;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.listener.ShakeListener;

final class RecommendShakeListener implements ShakeListener {
    final RecommendActivity activity;

    RecommendShakeListener(RecommendActivity recommendActivity) {
        this.activity = recommendActivity;
    }

    @Override
    public final void onShake() {
        Analytics.getInstance().onSimpleEvent("RECOMMEND_SHAKE");
    }
}
