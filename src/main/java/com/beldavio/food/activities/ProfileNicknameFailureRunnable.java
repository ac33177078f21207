/*
 * Runs after a failed nickname save: dismisses the task runner's dialog and toasts the text
 * AppUtils.getErrorMessage builds from the throwable and profile_nickname_dialog_failed.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class ProfileNicknameFailureRunnable implements Runnable {
    final ProfileNicknameCallback callback;
    final Throwable throwable;

    ProfileNicknameFailureRunnable(ProfileNicknameCallback nicknameCallback,
                                   Throwable error) {
        this.callback = nicknameCallback;
        this.throwable = error;
    }

    @Override
    public final void run() {
        this.callback.activity.taskRunner.dismissDialog();
        String str = AppUtils.getErrorMessage(this.callback.activity, this.throwable,
                R.string.profile_nickname_dialog_failed);
        AppUtils.showToastOnUi(this.callback.activity, str, 0);
    }
}
