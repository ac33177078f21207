/*
 * Close button handler for the nearby map; a click finishes NearbyMapActivity and the clicked view
 * is not consulted.
 */
package com.beldavio.food.activities;

import android.view.View;

final class NearbyMapCloseClickListener implements android.view.View.OnClickListener {
    final NearbyMapActivity activity;

    NearbyMapCloseClickListener(NearbyMapActivity nearbymapactivity) {
        super();
        activity = nearbymapactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
