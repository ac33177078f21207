package com.beldavio.food.activities;

import android.view.ViewTreeObserver;

/**
 * The pager has its size at its first draw: the first page loads then, once, and the guide shows
 * if it is due.
 */
final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final DiscoveryActivity activity;

    PreDrawListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        if (!activity.locationLoaded) {
            DiscoveryActivity.markLocationLoaded(activity);
            activity.loadItems();
            DiscoveryActivity.showRookieGuide(activity);
        }
        return true;
    }
}
