/*
 * Animation listener that acts only when an animation ends, and then asks the recommend activity
 * to zoom to the center. Start and repeat events are ignored.
 */
package com.beldavio.food.activities;

import android.view.animation.Animation;

final class RecommendAnimationCallbackListener implements Animation.AnimationListener {

    final RecommendActivity activity;

    RecommendAnimationCallbackListener(RecommendActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.zoomToCenter();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
