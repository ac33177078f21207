/*
 * Click handler that logs the SHAKEVENDOR_MANAGER_NEWS analytics event with the vendor's name,
 * then opens the leave-message screen for the activity's current vendor.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.model.Food;
import com.beldavio.food.util.ActivityLauncher;

final class VendorManagerClickListener implements View.OnClickListener {
    final ShakeVendorActivity activity;

    VendorManagerClickListener(ShakeVendorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Analytics.getInstance().onEvent("SHAKEVENDOR_MANAGER_NEWS", this.activity.vendor.getName());
        Food vendor = activity.vendor;

        ActivityLauncher.openLeaveMessage(activity, vendor);
    }
}
