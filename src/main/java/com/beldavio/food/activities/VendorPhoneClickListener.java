/*
 * Click handler that toasts the activity's current vendor nickname, and expects a vendor to be set
 * by the time of the click.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.util.AppUtils;

final class VendorPhoneClickListener implements View.OnClickListener {
    final ShakeVendorActivity activity;

    VendorPhoneClickListener(ShakeVendorActivity shakeVendorActivity) {
        this.activity = shakeVendorActivity;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.showToast(this.activity, this.activity.vendor.getNickname());
    }
}
