package com.beldavio.food.activities;

import android.view.View;

/**
 * Forwards the click to access$500 on the map activity.
 */
final class NearbyMapToggleClickListener implements android.view.View.OnClickListener {
    final NearbyMapActivity activity;

    NearbyMapToggleClickListener(NearbyMapActivity nearbymapactivity) {
        super();
        activity = nearbymapactivity;
    }

    @Override
    public final void onClick(View view) {
        NearbyMapActivity.access$500(activity);
    }
}
