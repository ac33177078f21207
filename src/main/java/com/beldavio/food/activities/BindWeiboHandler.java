/*
 * Runs on the looper it was created on and turns the what codes posted by the WebView and chrome
 * clients into calls on the activity's messageHelper dialog.
 */
package com.beldavio.food.activities;

import android.os.Handler;
import android.os.Message;

import com.beldavio.food.R;

/**
 * Login page loading signals: 0 shows the page-loading dialog, 1 dismisses it.
 */
final class BindWeiboHandler extends Handler {
    final BindWeiboActivity activity;

    BindWeiboHandler(BindWeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Other codes are ignored; code 1 can arrive twice per page, from onPageFinished and at
        // 100 percent.
        switch (msg.what) {
            case 0:
                activity.messageHelper.showDialogRes(R.string.loading_page);
                break;
            case 1:
                activity.messageHelper.dismissDialog();
                break;
        }
        super.handleMessage(msg);
    }
}
