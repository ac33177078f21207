package com.beldavio.food.activities;

import android.view.View;

/**
 * Hands retry clicks to the activity's retryShake.
 */
final class ShakeVendorRetryClickListener implements View.OnClickListener {
    final ShakeVendorActivity activity;

    ShakeVendorRetryClickListener(ShakeVendorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.retryShake();
    }
}
