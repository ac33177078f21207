/*
 * Toolbar click handler for the nearby map; each click flips the sort popup between shown and
 * hidden.
 */
package com.beldavio.food.activities;

import android.view.View;

final class MapToolbarClickListener implements View.OnClickListener {
    final NearbyMapActivity activity;

    MapToolbarClickListener(NearbyMapActivity nearbymapactivity) {
        super();
        activity = nearbymapactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.sortPopup.toggle();
    }
}
