/*
 * Completes the expand animation on the recommend screen. When it ends, the scroll layout is
 * shown, the page state becomes Max, the pager is hidden and its page index is reset. The captured
 * view then gets its title, is filled with either nearby vendors or a vendor detail, and is added
 * to the scroll layout.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.view.animation.Animation;

import com.beldavio.food.R;
import com.beldavio.food.views.StrokeTextView;

final class RecommendTitleAnimationListener implements Animation.AnimationListener {

    final RecommendActivity activity;
    final View view;
    final String title;
    final int position;
    final int mode;
    final String subtitle;

    RecommendTitleAnimationListener(RecommendActivity activity, View view, String title, int position, int mode, String subtitle) {
        this.activity = activity;
        this.view = view;
        this.title = title;
        this.position = position;
        this.mode = mode;
        this.subtitle = subtitle;

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.scrollLayout.setVisibility(View.VISIBLE);
        RecommendActivity.pageState = RecommendViewState.Max;
        this.activity.pager.setVisibility(View.GONE);
        RecommendActivity.resetPageIndex(this.activity);
        StrokeTextView textView = (StrokeTextView) this.view.findViewById(R.id.mainTitle);
        textView.setText(this.title);
        // The title is set before the branch, so the detail case keeps it and the nearby case
        // overwrites it with the street.
        textView.stroke = true;
        // Nearby vendors load only when all five checks pass: shakers present, sort order 1, pager
        // on page 0, position 1 and mode 1. Any other combination, such as mode 0, opens the
        // vendor detail with the subtitle. INVISIBLE keeps the right button's space in the title
        // layout.
        if (this.activity.shakers != null &&
                this.activity.shakers.getSortOrder() == 1 &&
                this.activity.pager.getCurrentPage() == 0 &&
                this.position == 1 &&
                this.mode == 1) {
            this.activity.titleLayout.findViewById(R.id.butnRight).setVisibility(View.INVISIBLE);
            textView.setText(this.activity.shakers.getStreet());
            RecommendActivity.loadNearbyVendors(this.activity, this.view);
        } else {
            RecommendActivity.startVendorDetail(this.activity, this.view, this.subtitle);
        }
        this.activity.scrollLayout.addView(this.view);
        textView.setVisibility(View.VISIBLE);
        if (this.activity.titleLayout != null) {
            this.activity.titleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
