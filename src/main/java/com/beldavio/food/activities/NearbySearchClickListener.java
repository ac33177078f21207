package com.beldavio.food.activities;

import android.view.View;

/**
 * Opens search from the nearby list.
 */
final class NearbySearchClickListener implements android.view.View.OnClickListener {
    final NearbyActivity activity;

    NearbySearchClickListener(NearbyActivity nearbyactivity) {
        super();
        activity = nearbyactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.openSearch();
    }
}
