/*
 * Click handler that opens the activity's camera dialog on every click, whether or not a vendor is
 * set.
 */
package com.beldavio.food.activities;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final ShakeVendorActivity activity;

    ReloadClickListener(ShakeVendorActivity shakeVendorActivity) {
        this.activity = shakeVendorActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openCameraDialog();
    }
}
