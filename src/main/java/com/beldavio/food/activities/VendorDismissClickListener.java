/*
 * Closes the overlay views on ShakeVendorActivity: increments the Vendor tab count, hides the
 * captured view and rookieLayout, then resumes shake detection.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.TabType;

final class VendorDismissClickListener implements View.OnClickListener {
    final ShakeVendorActivity activity;
    final View view;

    VendorDismissClickListener(ShakeVendorActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.incrementTabCount(activity, TabType.Vendor);
        this.view.setVisibility(View.GONE);

        // rookieLayout is set to null after it is hidden, so a repeat click skips it and only
        // hides the captured view again.
        if (activity.rookieLayout != null) {
            activity.rookieLayout.setVisibility(View.GONE);
        }

        activity.rookieLayout = null;
        activity.resumeShake();
    }
}
