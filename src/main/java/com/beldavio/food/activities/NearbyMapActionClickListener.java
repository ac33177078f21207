/*
 * Delegates each click to the static NearbyMapActivity.showNextPage with the owning activity; the
 * listener keeps no paging state of its own and ignores the clicked view.
 */
package com.beldavio.food.activities;

import android.view.View;

/**
 * The next-page button of the map.
 */
final class NearbyMapActionClickListener implements android.view.View.OnClickListener {
    final NearbyMapActivity activity;

    NearbyMapActionClickListener(NearbyMapActivity nearbymapactivity) {
        super();
        activity = nearbymapactivity;
    }

    @Override
    public final void onClick(View view) {
        NearbyMapActivity.showNextPage(activity);
    }
}
