/*
 * Click handler that opens another user's profile through ActivityLauncher.openProfileOther,
 * passing the bound Region's code, city and province in that order.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.Region;
import com.beldavio.food.util.ActivityLauncher;

final class VendorShareClickListener implements View.OnClickListener {
    final ShakeVendorActivity activity;
    final Region vendor;

    VendorShareClickListener(ShakeVendorActivity activity, Region vendor) {
        this.activity = activity;
        this.vendor = vendor;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.openProfileOther(activity, this.vendor.getCode(), this.vendor.getCity(), this.vendor.getProvince());
    }
}
