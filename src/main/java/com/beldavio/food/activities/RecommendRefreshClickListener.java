package com.beldavio.food.activities;

import android.view.View;

/**
 * Reloads the recommendation.
 */
final class RecommendRefreshClickListener implements View.OnClickListener {
    final RecommendActivity activity;

    RecommendRefreshClickListener(RecommendActivity recommendActivity) {
        this.activity = recommendActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.refresh();
    }
}
