/*
 * Forwards every click to the static NearbyMapActivity.showPrevPage with the owning activity; page
 * position is kept by the activity, not by this listener.
 */
package com.beldavio.food.activities;

import android.view.View;

/**
 * The previous-page button of the map.
 */
final class NearbyMapToggleClickListener implements android.view.View.OnClickListener {
    final NearbyMapActivity activity;

    NearbyMapToggleClickListener(NearbyMapActivity nearbymapactivity) {
        super();
        activity = nearbymapactivity;
    }

    @Override
    public final void onClick(View view) {
        NearbyMapActivity.showPrevPage(activity);
    }
}
