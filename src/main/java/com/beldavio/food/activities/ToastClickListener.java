/*
 * Dialog button handler that shows a toast with the string resource id given at construction; the
 * dialog and the button pressed are ignored.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;

import com.beldavio.food.util.AppUtils;

final class ToastClickListener implements DialogInterface.OnClickListener {
    final ShakeActivity activity;
    final int messageId;

    ToastClickListener(ShakeActivity activity, int messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.showToast(activity, this.messageId);
    }
}
