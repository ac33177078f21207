/*
 * Completes the collapse of the recommend detail. When the animation ends, it sets the page state
 * to Min, shows the tabs again and turns pager touch back on. It then hides and empties the base
 * layout and releases the shared background bitmap.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.view.animation.Animation;

final class RecommendCollapseAnimationListener implements Animation.AnimationListener {

    final RecommendActivity activity;
    final View view;

    RecommendCollapseAnimationListener(RecommendActivity activity, View v) {
        this.activity = activity;
        this.view = v;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        RecommendActivity.pageState = RecommendViewState.Min;
        this.activity.tabGroup.setVisibility(View.VISIBLE);
        this.activity.pager.touchEnabled = true;
        this.activity.baseLayout.setVisibility(View.GONE);
        this.activity.baseLayout.removeAllViews();
        // Both backgrounds are cleared before the bitmap is recycled, because Android throws if a
        // view draws a recycled bitmap. Nulling the field keeps a second collapse from recycling
        // the same bitmap again.
        this.view.setBackgroundDrawable(null);
        this.activity.scrollLayout.setBackgroundDrawable(null);
        if (this.activity.backgroundBitmap != null) {
            this.activity.backgroundBitmap.recycle();
            this.activity.backgroundBitmap = null;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
