/*
 * Click handler whose single effect is toggling the nearby activity's sort popup, regardless of
 * which view was clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

final class NearbyReloadClickListener implements android.view.View.OnClickListener {
    final NearbyActivity activity;

    NearbyReloadClickListener(NearbyActivity nearbyactivity) {
        super();
        activity = nearbyactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.sortPopup.toggle();
    }
}
