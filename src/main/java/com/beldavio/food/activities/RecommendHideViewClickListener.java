/*
 * Click handler that hides the view given at construction and the activity's rookie overlay. It
 * then clears the overlay reference, so later clicks skip the overlay.
 */
package com.beldavio.food.activities;

import android.view.View;

final class RecommendHideViewClickListener implements View.OnClickListener {

    final RecommendActivity activity;
    final View view;

    RecommendHideViewClickListener(RecommendActivity activity, View v) {
        this.activity = activity;
        this.view = v;
    }

    @Override
    public final void onClick(View v) {
        this.view.setVisibility(View.GONE);
        if (this.activity.rookieOverlay != null) {
            this.activity.rookieOverlay.setVisibility(View.GONE);
        }
        this.activity.rookieOverlay = null;
    }
}
