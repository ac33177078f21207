/*
 * Tracks the nickname save request. onStart shows a task-runner dialog, and both outcomes post a
 * follow-up runnable through postAfterMinShow instead of acting directly.
 */
package com.beldavio.food.activities;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.Contact;

final class ProfileNicknameCallback extends RequestCallback {
    final ProfileActivity activity;

    ProfileNicknameCallback(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onStart() {
        this.activity.taskRunner.showDialogRes(R.string.profile_nickname_dialog_send, true);
    }

    @Override
    public final void onSuccess(Object result) {
        ProfileNicknameSuccessRunnable successRunnable = new ProfileNicknameSuccessRunnable(this);
        this.activity.taskRunner.postAfterMinShow(successRunnable);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // On failure, the current user's address field gets back the value kept in tempUrl before
        // the change; with no current user, a throwaway Contact is written instead.
        Contact mContact = LeheApplication.currentUser == null ? new Contact() : LeheApplication.currentUser;
        mContact.address = this.activity.tempUrl;
        ProfileNicknameFailureRunnable failureRunnable = new ProfileNicknameFailureRunnable(this, throwable);
        this.activity.taskRunner.postAfterMinShow(failureRunnable);
    }
}
