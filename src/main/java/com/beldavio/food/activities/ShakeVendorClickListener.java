/*
 * Click handler whose only job is to ask ShakeVendorActivity to show its report dialog; the
 * clicked view is ignored.
 */
package com.beldavio.food.activities;

import android.view.View;

final class ShakeVendorClickListener implements View.OnClickListener {
    final ShakeVendorActivity activity;

    ShakeVendorClickListener(ShakeVendorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showReportDialog();
    }
}
