/*
 * Dialog button handler that opens InviteActivity from the profile screen. The button index is
 * ignored, so every button wired to it does the same.
 */
package com.beldavio.food.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class ProfileAddFriendClickListener implements DialogInterface.OnClickListener {
    final ProfileActivity activity;

    ProfileAddFriendClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context context = activity;
        Intent itnet = new Intent(context, InviteActivity.class);
        context.startActivity(itnet);
    }
}
