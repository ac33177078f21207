/*
 * Click handler on the nearby map whose only action is toggling the sort popup open or shut; the
 * view argument is unused.
 */
package com.beldavio.food.activities;

import android.view.View;

final class MapRefreshClickListener2 implements android.view.View.OnClickListener {
    final NearbyMapActivity activity;

    MapRefreshClickListener2(NearbyMapActivity nearbymapactivity) {
        super();
        activity = nearbymapactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.sortPopup.toggle();
    }
}
