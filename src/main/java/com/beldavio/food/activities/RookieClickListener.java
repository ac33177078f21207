/*
 * Closes the first-run guide layer on either of two screens. The constructor used fixes which
 * screen it is, and onClick branches on the stored activity's type.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.view.View;

import com.beldavio.food.R;

/**
 * Closes the first-run guide when its layer is tapped (the Back key taps it too).
 */
final class RookieClickListener implements View.OnClickListener {
    final Activity activity;
    final View guide;

    RookieClickListener(ShakeActivity activity, View guide) {
        this.activity = activity;
        this.guide = guide;
    }

    RookieClickListener(DiscoveryActivity activity, View guide) {
        this.activity = activity;
        this.guide = guide;
    }

    @Override
    public final void onClick(View v) {
        // ShakeActivity does its own dismissal. For DiscoveryActivity, the guide and the tapped
        // view are both hidden, the activity's guide reference is cleared, the main group is shown
        // and listing resumes.
        if (activity instanceof ShakeActivity) {
            ShakeActivity.dismissRookie((ShakeActivity) activity, guide);
        } else {
            DiscoveryActivity discovery = (DiscoveryActivity) activity;
            guide.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
            DiscoveryActivity.clearRookieView(discovery);
            discovery.getParent().findViewById(R.id.layoutGroup).setVisibility(View.VISIBLE);
            discovery.resumeListing();
        }
    }
}
