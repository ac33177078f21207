/*
 * Opens the shake-vendor screen for a clicked recommended vendor and logs a RECOMMEND_VENDOR_CLICK
 * analytics event.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.model.Food;
import com.beldavio.food.util.ActivityLauncher;

final class LocalVendorClickListener
  implements View.OnClickListener
{

    final LocalVendorActivity activity;

    final Food vendor;

    LocalVendorClickListener(LocalVendorActivity Activity, Food Vendor)
    {
        this.activity = Activity;
        this.vendor = Vendor;
    }

    @Override
    public final void onClick(View view)
    {
        // The event is logged after the launch call returns, with no parameters.
        ActivityLauncher.openShakeVendorForVendor(activity, vendor, 6, activity.backgroundId);
        Analytics.getInstance().onEvent("RECOMMEND_VENDOR_CLICK", null);
    }
}
