/*
 * Click handler that opens the activity's camera dialog only once the activity has a vendor set;
 * before that, a click does nothing.
 */
package com.beldavio.food.activities;

import android.view.View;

final class ActiveVendorClickListener implements android.view.View.OnClickListener {
    final ShakeVendorActivity activity;

    ActiveVendorClickListener(ShakeVendorActivity shakeVendorActivity) {
        this.activity = shakeVendorActivity;
    }

    @Override
    public final void onClick(View view) {
        if(activity.vendor != null) {
            activity.openCameraDialog();
        }

    }
}
