/*
 * Click handler for a voucher container that opens the medal dialog with the voucher held by its
 * VoucherImageLoadListener.
 */
package com.beldavio.food.activities;

import android.view.View;

final class VoucherViewClickListener implements View.OnClickListener {
    final VoucherImageLoadListener holder;

    VoucherViewClickListener(VoucherImageLoadListener loadListener) {
        this.holder = loadListener;
    }

    @Override
    public final void onClick(View view) {
        this.holder.activity.showMedalDialog(view, this.holder.voucher);
    }
}
