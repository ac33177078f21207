package com.beldavio.food.activities;

import android.view.View;

/**
 * The back button of the nearby list: closes it.
 */
final class NearbySearchClickListener implements android.view.View.OnClickListener {
    final NearbyActivity activity;

    NearbySearchClickListener(NearbyActivity nearbyactivity) {
        super();
        activity = nearbyactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.closePage();
    }
}
