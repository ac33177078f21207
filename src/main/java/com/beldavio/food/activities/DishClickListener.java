package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.Promotion;

/**
 * Chooses the coupon action from the coupon type.
 */
final class DishClickListener implements View.OnClickListener {
    final ShakeVendorActivity activity;
    final Promotion dish;

    DishClickListener(ShakeVendorActivity shakeVendorActivity, Promotion promotion) {
        this.activity = shakeVendorActivity;
        this.dish = promotion;
    }

    @Override
    public final void onClick(View view) {
        // Type 2 (picture) shows the coupon, 1 (sms) sends it to a phone, and 3 and 4 both open its
        // page; any other type does nothing.
        if(this.dish.getType() == 2) {
            this.activity.showCoupon(this.dish);
        } else if(this.dish.getType() == 1) {
            this.activity.showCouponDialog(this.dish);
        } else if(this.dish.getType() == 3) {
            this.activity.openCouponUrl(this.dish);
        } else if(this.dish.getType() == 4) {
            this.activity.openCouponUrl(this.dish);
        }

    }
}
