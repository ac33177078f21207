/*
 * Handles the nickname dialog's confirm. The trimmed input is kept in tempName, and an empty one
 * is rejected with a toast. Otherwise the current user's Contact is saved through EntitySaveTask,
 * with the new name in its address field.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.dialog.ContactEntry;
import com.beldavio.food.model.Contact;
import com.beldavio.food.task.EntitySaveTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.AppUtils;

final class ProfileNicknameDialogListener implements
        android.content.DialogInterface.OnClickListener {
    final ProfileActivity activity;
    final ContactEntry entry;

    ProfileNicknameDialogListener(ProfileActivity profileActivity, ContactEntry contactEntry) {
        this.activity = profileActivity;
        this.entry = contactEntry;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.tempName = entry.getInputText().trim();
        if (TextUtils.isEmpty(activity.tempName)) {
            AppUtils.showToast(activity, R.string.profile_nickname_dialog_empty);
            return;
        }
        try {
            // With no logged-in user, a new Contact is built and saved instead.
            Contact mContact = LeheApplication.currentUser == null ? new Contact() : LeheApplication.currentUser;
            // The old address is kept in tempUrl so that the failure callback can restore it.
            activity.tempUrl = mContact.address;
            mContact.address = activity.tempName;
            TaskExecutor.executeTask(new EntitySaveTask(activity, activity.pushListener), new Contact[]{mContact});
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
