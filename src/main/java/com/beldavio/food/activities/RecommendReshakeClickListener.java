/*
 * Re-runs shake handling on a button tap. It does nothing while shakeDetector is null; otherwise
 * it logs RECOMMEND_RESHAKE and calls handleShake.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;

final class RecommendReshakeClickListener implements View.OnClickListener {
    final RecommendActivity activity;

    RecommendReshakeClickListener(RecommendActivity recommendActivity) {
        this.activity = recommendActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.shakeDetector == null)
            return;
        Analytics.getInstance().onEvent("RECOMMEND_RESHAKE", null);
        this.activity.shakeDetector.handleShake();
    }
}
