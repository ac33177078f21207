/*
 * Click handler that calls ActivityLauncher.openProfileOther with the Dish's intro, city and
 * district, in that order.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.Dish;
import com.beldavio.food.util.ActivityLauncher;

final class VendorInfoClickListener implements View.OnClickListener {
    final ShakeVendorActivity activity;
    final Dish info;

    VendorInfoClickListener(ShakeVendorActivity shakeVendorActivity, Dish dish) {
        this.activity = shakeVendorActivity;
        this.info = dish;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.openProfileOther(this.activity, this.info.getIntro(), this.info.getCity(), this.info.getDistrict());
    }
}
