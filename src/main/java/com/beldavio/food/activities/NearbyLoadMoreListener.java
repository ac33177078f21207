/*
 * Load-more hook for the nearby list: reaching the end asks the activity to fetch further vendors
 * through loadVendors.
 */
package com.beldavio.food.activities;

import com.beldavio.food.views.OnLoadMoreListener;

final class NearbyLoadMoreListener implements OnLoadMoreListener {
    final NearbyActivity activity;

    NearbyLoadMoreListener(NearbyActivity nearbyactivity) {
        super();
        activity = nearbyactivity;
    }

    @Override
    public final void onLoadMore() {
        activity.loadVendors();
    }
}
