/*
 * Click handler that opens the add-menus screen through ActivityLauncher.openAddMenus for the
 * vendor ShakeVendorActivity currently holds.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.util.ActivityLauncher;

final class ShakeVendorDetailClickListener implements View.OnClickListener {
    final ShakeVendorActivity activity;

    ShakeVendorDetailClickListener(ShakeVendorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.openAddMenus(activity, activity.vendor);
    }
}
