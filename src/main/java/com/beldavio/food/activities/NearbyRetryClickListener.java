/*
 * Click handler that opens or closes the nearby list's sort popup and ignores the clicked view.
 */
package com.beldavio.food.activities;

import android.view.View;

final class NearbyRetryClickListener implements android.view.View.OnClickListener {
    final NearbyActivity activity;

    NearbyRetryClickListener(NearbyActivity nearbyactivity) {
        super();
        activity = nearbyactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.sortPopup.toggle();
    }
}
