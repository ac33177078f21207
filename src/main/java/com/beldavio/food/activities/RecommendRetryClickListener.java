package com.beldavio.food.activities;

import android.view.View;

/**
 * Back button of the tile screen: closes it with the back transition.
 */
final class RecommendRetryClickListener implements View.OnClickListener {

    final RecommendActivity activity;

    RecommendRetryClickListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.exitWithTransition();
    }
}
