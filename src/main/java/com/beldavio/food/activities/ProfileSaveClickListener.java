/*
 * Opens ActivityLauncher's single-image dialog for the activity's avatarUrl, read at click time.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.util.ActivityLauncher;

final class ProfileSaveClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileSaveClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.openSingleImageDialog(this.activity, this.activity.avatarUrl);
    }
}
