/*
 * Opens the contacts screen through ActivityLauncher.openContacts; the clicked view is ignored.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.util.ActivityLauncher;

final class ProfileShareClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileShareClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.openContacts(activity);
    }
}
