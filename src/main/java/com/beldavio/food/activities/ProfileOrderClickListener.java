package com.beldavio.food.activities;

import android.view.View;

/**
 * Switches the profile to the orders view.
 */
final class ProfileOrderClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileOrderClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity.showOrders(activity);
    }
}
