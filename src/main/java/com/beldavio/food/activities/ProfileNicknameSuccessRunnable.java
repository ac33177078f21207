/*
 * Runs after a successful nickname save: writes tempName into the title view, dismisses the task
 * runner's dialog and toasts the success string.
 */
package com.beldavio.food.activities;

import android.app.Activity;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class ProfileNicknameSuccessRunnable implements Runnable {
    final ProfileNicknameCallback callback;

    ProfileNicknameSuccessRunnable(ProfileNicknameCallback nicknameCallback) {
        this.callback = nicknameCallback;
    }

    @Override
    public final void run() {
        this.callback.activity.titleView.setText(this.callback.activity.tempName);
        this.callback.activity.taskRunner.dismissDialog();
        Activity activity = this.callback.activity;
        // A failure while toasting is only printed; the title has already been updated.
        try {
            AppUtils.showToastOnUi(activity,
                    activity.getString(R.string.profile_nickname_dialog_succeed), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
