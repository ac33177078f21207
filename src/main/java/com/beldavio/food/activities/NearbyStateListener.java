/*
 * Reacts to the nearby list's sort selector: expand and collapse show and hide the loading view,
 * and choosing a new sort type updates the label, empties the list and loads vendors again.
 */
package com.beldavio.food.activities;

import com.beldavio.food.util.ActionCallback;

final class NearbyStateListener implements ActionCallback {
    final NearbyActivity activity;

    NearbyStateListener(NearbyActivity nearbyactivity) {
        super();
        activity = nearbyactivity;
    }

    @Override
    public final void onExpand() {
        activity.showLoading();
    }

    @Override
    public final void onItemSelected(int i) {
        // Reselecting the current type skips the reload.
        if (activity.sortType != i) {
            activity.sortType = i;
            activity.updateSortText();
            activity.clearVendors();
            activity.loadVendors();
        }
    }

    @Override
    public final void onCollapse() {
        activity.hideLoading();
    }
}
