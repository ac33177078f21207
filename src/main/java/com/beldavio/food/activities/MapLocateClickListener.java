/*
 * Click handler for the nearby map that opens or closes the activity's sort popup; the clicked
 * view itself is ignored.
 */
package com.beldavio.food.activities;

import android.view.View;

final class MapLocateClickListener implements android.view.View.OnClickListener {
    final NearbyMapActivity activity;

    MapLocateClickListener(NearbyMapActivity nearbymapactivity) {
        super();
        activity = nearbymapactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.sortPopup.toggle();
    }
}
