package com.beldavio.food.activities;

import android.view.View;

/**
 * Back button of the zoomed vendor list: collapses it back to the tiles.
 */
final class RecommendRefreshClickListener implements View.OnClickListener {
    final RecommendActivity activity;

    RecommendRefreshClickListener(RecommendActivity recommendActivity) {
        this.activity = recommendActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.handleBack();
    }
}
