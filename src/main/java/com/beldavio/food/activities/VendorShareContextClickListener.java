/*
 * Click handler that calls ActivityLauncher.openComment with the activity's current vendor, read
 * when the click happens rather than when the listener was made.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.util.ActivityLauncher;

final class VendorShareContextClickListener implements View.OnClickListener {
    final ShakeVendorActivity activity;

    VendorShareContextClickListener(ShakeVendorActivity shakeVendorActivity) {
        this.activity = shakeVendorActivity;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.openComment(this.activity, this.activity.vendor);
    }

}
