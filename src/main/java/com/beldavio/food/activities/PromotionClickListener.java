package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;

/**
 * Opens the link of a promotion: the app's own links in the app, others in the browser.
 */
final class PromotionClickListener implements View.OnClickListener {
    final DiscoveryActivity activity;
    final OrderRecord item;

    PromotionClickListener(DiscoveryActivity activity, OrderRecord item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The tracking number holds the promotion's link.
        String url = item.getTrackingNo();
        // handleUrl returning false means the app did not take the link, so it goes to the
        // browser.
        if (!AppUtils.handleUrl(activity, url, true)) {
            ActivityLauncher.openUrl(activity, url);
        }
    }
}
