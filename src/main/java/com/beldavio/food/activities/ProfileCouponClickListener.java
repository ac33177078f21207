package com.beldavio.food.activities;

import android.view.View;

/**
 * Switches the profile to the coupons view.
 */
final class ProfileCouponClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileCouponClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity.showCoupons(activity);
    }
}
