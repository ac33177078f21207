/*
 * Posted to reveal a view with a fade-in of duration 300. It acts only if the activity's shake
 * count still equals the index captured when the runnable was posted. If the count has changed,
 * for example index 2 against count 3, the view stays hidden.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.view.animation.Animation;

import com.beldavio.food.util.AlphaAnimations;

final class RecommendShowViewRunnable implements Runnable {

    final RecommendActivity activity;
    final int index;
    final View view;

    RecommendShowViewRunnable(RecommendActivity activity, int index, View v) {
        this.activity = activity;
        this.index = index;
        this.view = v;
    }

    @Override
    public final void run() {
        if (this.index == this.activity.shakeCount) {
            this.view.setVisibility(View.VISIBLE);
            Animation animation = AlphaAnimations.fadeIn(300);
            this.view.startAnimation(animation);
        }
    }
}
