package com.beldavio.food.activities;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the slide ends, the indicator under the checked button shows in place of the one that
 * slid, and tabs may be tapped again.
 */
final class IndicatorAnimationListener implements Animation.AnimationListener {
    final NearHomeActivity activity;

    IndicatorAnimationListener(NearHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The animation is cleared before the indicator is hidden, so its transform no longer
        // applies.
        activity.activeIndicator.clearAnimation();
        activity.activeIndicator.setVisibility(View.INVISIBLE);
        activity.inactiveIndicator.setVisibility(View.VISIBLE);
        // This is the last step, so taps are accepted only after both indicators are in their
        // final state.
        NearHomeActivity.stopAnimating(activity);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
