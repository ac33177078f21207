/*
 * Pull-to-refresh hook for the nearby list; each pull calls the activity's reload, with no further
 * logic here.
 */
package com.beldavio.food.activities;

import com.beldavio.food.views.OnRefreshListener;

final class NearbyPullRefreshListener implements OnRefreshListener {
    final NearbyActivity activity;

    NearbyPullRefreshListener(NearbyActivity nearbyactivity) {
        super();
        activity = nearbyactivity;
    }

    @Override
    public final void onRefresh() {
        activity.reload();
    }
}
