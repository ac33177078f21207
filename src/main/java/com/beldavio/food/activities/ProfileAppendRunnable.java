/*
 * Hands a loaded page of items to the profile's message list as a successful load-more, then
 * dismisses the task runner's dialog.
 */
package com.beldavio.food.activities;

import com.beldavio.food.util.AppUtils;

import java.util.Collection;

final class ProfileAppendRunnable implements Runnable {
    final ProfileActivity activity;
    final Collection data;

    ProfileAppendRunnable(ProfileActivity profileActivity, Collection collection) {
        this.activity = profileActivity;
        this.data = collection;
    }

    @Override
    public final void run() {
        try {
            // If appending throws, the exception is logged and printed, and the finally block
            // still dismisses the dialog.
            this.activity.messageList.onLoadMoreComplete(true, data, null);
        } catch (Exception e) {
            AppUtils.logException(e);
            e.printStackTrace();
            return;
        } finally {
            activity.taskRunner.dismissDialog();
        }
    }
}
