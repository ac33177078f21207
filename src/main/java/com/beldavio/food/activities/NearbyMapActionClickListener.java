package com.beldavio.food.activities;

import android.view.View;

/**
 * Forwards the click to access$600 on the map activity.
 */
final class NearbyMapActionClickListener implements android.view.View.OnClickListener {
    final NearbyMapActivity activity;

    NearbyMapActionClickListener(NearbyMapActivity nearbymapactivity) {
        super();
        activity = nearbymapactivity;
    }

    @Override
    public final void onClick(View view) {
        NearbyMapActivity.access$600(activity);
    }
}
