/*
 * Passes the click to the static ProfileActivity.inviteTencentFriends with the activity; the
 * clicked view is not used.
 */
package com.beldavio.food.activities;

import android.view.View;

/**
 * Invites QQ friends from the profile's invite tab.
 */
final class ProfileCouponClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileCouponClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity.inviteTencentFriends(activity);
    }
}
