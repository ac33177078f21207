/*
 * Click handler that calls ActivityLauncher.openAddMenus with the activity's current vendor, read
 * at click time.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.util.ActivityLauncher;

final class VendorShareClickListener2 implements View.OnClickListener {
    final ShakeVendorActivity activity;

    VendorShareClickListener2(ShakeVendorActivity shakeVendorActivity) {
        this.activity = shakeVendorActivity;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.openAddMenus(this.activity, this.activity.vendor);
    }
}
