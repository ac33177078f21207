/*
 * Routes taps on the profile action popup by view id. Nickname opens the nickname dialog, taste
 * opens TasteActivity, media starts an image pick, and camera starts a capture into a new photo
 * file. Each branch logs its own analytics event first.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.R;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.PhotoFileUtil;

final class ProfileAvatarMenuListener implements View.OnClickListener {
    final ProfileActivity profileActivity;

    ProfileAvatarMenuListener(ProfileActivity activity) {
        this.profileActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The popup is dismissed before the id is checked, so even an id that matches no case
        // closes it.
        this.profileActivity.popupHelper.dismiss();
        Activity activity;
        switch (view.getId()) {
            case R.id.btn_nick:
                Analytics.getInstance().onEvent("PROFILE_UPDATE_NICK", null);
                ProfileActivity.showNicknameDialog(profileActivity);
                return;
            case R.id.btn_taste:
                Analytics.getInstance().onEvent("PROFILE_TASTE", null);
                activity = this.profileActivity;
                Intent taste = new Intent(activity, TasteActivity.class);
                activity.startActivity(taste);

                return;
            case R.id.btn_media:
                Analytics.getInstance().onEvent("PROFILE_UPDATE_AVATAR_MEDIA", null);
                ActivityLauncher.pickImage(profileActivity);
                return;
            case R.id.btn_camera:
                Analytics.getInstance().onEvent("PROFILE_UPDATE_AVATAR_CAMERA", null);
                // The new file is stored on the activity before the capture starts, and the same
                // object is passed to openImageCapture.
                this.profileActivity.avatarFile = PhotoFileUtil.createPhotoFile();
                ActivityLauncher.openImageCapture(profileActivity, this.profileActivity.avatarFile);
                return;
        }
    }
}
