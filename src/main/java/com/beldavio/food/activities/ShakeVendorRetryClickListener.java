package com.beldavio.food.activities;

import android.view.View;

/**
 * Looks up the vendors of the same kind as the current one.
 */
final class ShakeVendorRetryClickListener implements View.OnClickListener {
    final ShakeVendorActivity activity;

    ShakeVendorRetryClickListener(ShakeVendorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.refreshVendor();
    }
}
