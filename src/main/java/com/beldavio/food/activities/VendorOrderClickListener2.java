/*
 * Opens a single-image dialog for the OrderRecord bound to this listener, with its shop name as
 * the argument. Any exception from the launch is printed and swallowed.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.util.ActivityLauncher;

final class VendorOrderClickListener2 implements View.OnClickListener {
    final ShakeVendorActivity activity;
    final OrderRecord vendor;

    VendorOrderClickListener2(ShakeVendorActivity activity, OrderRecord vendor) {
        this.activity = activity;
        this.vendor = vendor;
    }

    @Override
    public final void onClick(View v) {
        try {
            ActivityLauncher.openSingleImageDialog(activity, this.vendor.getShopName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
