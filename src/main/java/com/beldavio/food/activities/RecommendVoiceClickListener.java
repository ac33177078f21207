/*
 * Click handler for the voice button. It records a RECOMMEND_VOICE analytics event with no data,
 * then opens the shakers dialog on the bound activity.
 */
package com.beldavio.food.activities;

import android.view.View;

final class RecommendVoiceClickListener implements View.OnClickListener {

    final RecommendActivity activity;

    RecommendVoiceClickListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        com.beldavio.analytics.Analytics.getInstance().trackEvent("RECOMMEND_VOICE", null);
        RecommendActivity.showShakersDialog(this.activity);
    }
}
