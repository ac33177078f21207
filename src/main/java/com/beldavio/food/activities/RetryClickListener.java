/*
 * Click handler that opens the activity's camera dialog each time it is clicked, with no vendor
 * check.
 */
package com.beldavio.food.activities;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final ShakeVendorActivity activity;

    RetryClickListener(ShakeVendorActivity shakeVendorActivity) {
        this.activity = shakeVendorActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openCameraDialog();
    }
}
