/*
 * Opens the vendor screen for the vendor this row was built with, by calling
 * ActivityLauncher.openShakeVendorForVendor with the fixed arguments 10 and -1.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.Food;
import com.beldavio.food.util.ActivityLauncher;

final class NearbyVendorClickListener implements android.view.View.OnClickListener {
    final NearbyActivity activity;
    final Food vendor;

    NearbyVendorClickListener(NearbyActivity nearbyactivity, Food food) {
        super();
        activity = nearbyactivity;
        vendor = food;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.openShakeVendorForVendor(activity, vendor, 10, -1);
    }
}
