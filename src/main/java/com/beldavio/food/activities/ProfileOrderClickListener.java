/*
 * Passes the click to the static ProfileActivity.inviteWeiboFriends with the activity; the view is
 * not used.
 */
package com.beldavio.food.activities;

import android.view.View;

/**
 * Invites Weibo friends from the profile's invite tab.
 */
final class ProfileOrderClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileOrderClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity.inviteWeiboFriends(activity);
    }
}
