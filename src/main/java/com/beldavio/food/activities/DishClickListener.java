package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.Promotion;

/**
 * Chooses the coupon action from the promotion status.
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
        // Status 2 redeems, 1 shares, and 3 and 4 both show the rules; any other status does
        // nothing.
        if(this.dish.getStatus() == 2) {
            this.activity.redeemCoupon(this.dish);
        } else if(this.dish.getStatus() == 1) {
            this.activity.shareCoupon(this.dish);
        } else if(this.dish.getStatus() == 3) {
            this.activity.showCouponRules(this.dish);
        } else if(this.dish.getStatus() == 4) {
            this.activity.showCouponRules(this.dish);
        }

    }
}
