/*
 * Reacts to the map's sort selector: expanding shows the loading view and collapsing hides it,
 * while picking a different sort type stores it, updates the sort label, clears the overlays and
 * renews the transaction id.
 */
package com.beldavio.food.activities;

import com.beldavio.food.util.ActionCallback;

final class NearbyMapStateListener implements ActionCallback {
    final NearbyMapActivity activity;

    NearbyMapStateListener(NearbyMapActivity nearbymapactivity) {
        super();
        activity = nearbymapactivity;
    }

    @Override
    public final void onExpand() {
        activity.showLoading();
    }

    @Override
    public final void onItemSelected(int i) {
        // Choosing the sort already in use changes nothing.
        if (activity.sortType != i) {
            activity.sortType = i;
            activity.updateSortText();
            activity.clearOverlays();
            NearbyMapActivity.renewTransId(activity);
        }
    }

    @Override
    public final void onCollapse() {
        activity.hideLoading();
    }
}
