/*
 * Message handler that toggles the taskRunner2 loading dialog. Code 0 shows it with the
 * loading_page text, code 1 dismisses it, and other codes do nothing.
 */
package com.beldavio.food.activities;

import android.os.Handler;
import android.os.Message;

import com.beldavio.food.R;

final class ProfileHandler extends Handler {
    final ProfileActivity activity;

    ProfileHandler(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages are skipped if the handling thread has been interrupted; the superclass runs
        // either way.
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 0:
                    this.activity.taskRunner2.showDialogRes(R.string.loading_page);
                    break;
                case 1:
                    activity.taskRunner2.dismissDialog();
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
