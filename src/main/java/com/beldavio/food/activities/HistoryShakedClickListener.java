/*
 * Click handler that logs the SHAKEVENDOR_SHAKED analytics event and then starts
 * HistoryShakedActivity with a plain intent that carries no extras.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.beldavio.analytics.Analytics;

final class HistoryShakedClickListener implements View.OnClickListener {
    final ShakeVendorActivity activity;

    HistoryShakedClickListener(ShakeVendorActivity shakeVendorActivity) {
        this.activity = shakeVendorActivity;
    }

    @Override
    public final void onClick(View view) {
        Analytics.getInstance().onEvent("SHAKEVENDOR_SHAKED", null);
        Activity launcher = this.activity;
        // Unlike the menus screen, this screen is started without a request code, so it sends no
        // result back to the activity.
        Intent intent = new Intent(launcher, HistoryShakedActivity.class);
        launcher.startActivity(intent);
    }
}
