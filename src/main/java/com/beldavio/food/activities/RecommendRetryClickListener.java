package com.beldavio.food.activities;

import android.view.View;

/**
 * Retries the activity's last failed load when the retry view is tapped.
 */
final class RecommendRetryClickListener implements View.OnClickListener {

    final RecommendActivity activity;

    RecommendRetryClickListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.retry();
    }
}
