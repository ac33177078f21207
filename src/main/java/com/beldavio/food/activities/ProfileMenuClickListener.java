/*
 * Opens the profile action popup. Each click logs PROFILE_ME, builds a new ActionPopupWindow wired
 * to the activity's tabClickListener, stores it as popupHelper and shows it anchored to
 * avatarView.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.dialog.ActionPopupWindow;

final class ProfileMenuClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    private ProfileMenuClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    // The extra parameter only distinguishes this constructor from the private one
    ProfileMenuClickListener(ProfileActivity profileActivity, byte marker) {
        this(profileActivity);
    }

    @Override
    public final void onClick(View view) {
        Analytics.getInstance().onEvent("PROFILE_ME", null);
        this.activity.popupHelper = new ActionPopupWindow(this.activity, activity.tabClickListener);
        // popupHelper is replaced on every click, so a later dismiss acts on the newest popup.
        this.activity.popupHelper.showAtLocation(this.activity.avatarView, 81, 0, 0);
    }
}
