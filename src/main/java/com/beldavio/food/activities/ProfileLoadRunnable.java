/*
 * Reports a failed profile load to the message list with the given message, as a refresh or a
 * load-more failure depending on the mode, then dismisses the task runner's dialog.
 */
package com.beldavio.food.activities;

import com.beldavio.food.listener.LoadMode;
import com.beldavio.food.util.AppUtils;

final class ProfileLoadRunnable implements Runnable {
    final ProfileActivity activity;
    final LoadMode loadMode;
    final String message;

    ProfileLoadRunnable(ProfileActivity profileActivity, LoadMode mode, String text) {
        this.activity = profileActivity;
        this.loadMode = mode;
        this.message = text;
    }

    @Override
    public final void run() {
        try {
            // REFRESH goes to onRefreshComplete; any other mode, null included, is treated as a
            // load-more failure.
            if (this.loadMode == LoadMode.REFRESH) {
                this.activity.messageList.onRefreshComplete(false, null, message, null);
                return;
            }
            this.activity.messageList.onLoadMoreComplete(false, null, this.message);
        } catch (Exception e) {
            AppUtils.logException(e);
            e.printStackTrace();
            return;
        } finally {
            this.activity.taskRunner.dismissDialog();
        }
    }
}
