/*
 * Click handler that opens the activity's camera dialog on every click, with no check for a
 * vendor.
 */
package com.beldavio.food.activities;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final ShakeVendorActivity activity;

    RefreshClickListener(ShakeVendorActivity shakeVendorActivity) {
        this.activity = shakeVendorActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openCameraDialog();
    }
}
