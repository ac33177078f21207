/*
 * On click, passes the value returned by the vendor's getAddress to ActivityLauncher.dialPhone,
 * for the vendor fixed when the listener was built.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.Food;
import com.beldavio.food.util.ActivityLauncher;

final class ShakeVendorMiniVendorClickListener implements View.OnClickListener
{
    ShakeVendorMiniVendorClickListener(final ShakeVendorMiniActivity activity, final Food vendor)
    {
        this.activity = activity;
        this.vendor = vendor;
    }


    @Override
    public final void onClick(final View v)
    {
        ActivityLauncher.dialPhone(this.activity, this.vendor.getAddress());
    }


    final ShakeVendorMiniActivity activity;
    final Food vendor;
}
