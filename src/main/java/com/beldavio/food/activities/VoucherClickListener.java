/*
 * Click handler bound to one MenuItem3 voucher that asks the activity to show the medal dialog for
 * it, along with the clicked view.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.MenuItem3;

final class VoucherClickListener implements View.OnClickListener {
    final ShakeVendorActivity activity;
    final MenuItem3 voucher;

    VoucherClickListener(ShakeVendorActivity shakeVendorActivity, MenuItem3 menuItem) {
        this.activity = shakeVendorActivity;
        this.voucher = menuItem;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showMedalDialog(view, this.voucher);
    }
}
