/*
 * Click handler that logs the SHAKEVENDOR_FAVOURITED analytics event and then opens the history
 * screen through ActivityLauncher.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.util.ActivityLauncher;

final class FavouriteClickListener implements View.OnClickListener {
    final ShakeVendorActivity activity;

    FavouriteClickListener(ShakeVendorActivity shakeVendorActivity) {
        this.activity = shakeVendorActivity;
    }

    @Override
    public final void onClick(View view) {
        // The event is sent before navigation starts.
        Analytics.getInstance().onEvent("SHAKEVENDOR_FAVOURITED", null);
        ActivityLauncher.openHistory(this.activity);
    }
}
