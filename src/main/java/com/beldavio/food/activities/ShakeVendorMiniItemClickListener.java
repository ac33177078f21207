/*
 * On click, opens navigation for the vendor captured at construction. It passes the latitude and
 * longitude of the vendor's location, its nickname, and the row position the listener was built
 * for.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.Food;
import com.beldavio.food.util.ActivityLauncher;

final class ShakeVendorMiniItemClickListener implements View.OnClickListener
{
    ShakeVendorMiniItemClickListener(final ShakeVendorMiniActivity activity, final Food vendor, final int position)
    {
        this.activity = activity;
        this.vendor = vendor;
        this.position = position;
    }


    @Override
    public final void onClick(final View v)
    {
        // The vendor and its location are read without null checks, so a vendor whose getLocation
        // returns null throws NullPointerException on click.
        ActivityLauncher.openNavigation(this.activity, this.vendor, this.vendor.getLocation().getLatitude(), this.vendor.getLocation().getLongitude(), this.vendor.getNickname(), this.position);
    }


    final ShakeVendorMiniActivity activity;
    final Food vendor;
    final int position;
}
