package com.beldavio.food.activities;

import com.beldavio.food.views.OnTabChangeListener;

/**
 * Paging onto the "next" page shakes for the next page of items.
 */
final class PageChangeListener implements OnTabChangeListener {
    final DiscoveryActivity activity;

    PageChangeListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIndexChanged(int curIndex) {
        // The check compares identity with the current next view; a null next view never matches,
        // so no shake follows.
        if (activity.nextView != null && activity.pager.getChildAt(curIndex) == activity.nextView) {
            activity.shakeDetector.handleShake();
        }
    }
}
