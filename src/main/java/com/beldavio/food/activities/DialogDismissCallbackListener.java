/*
 * When the medal dialog closes, the activity's resumeShake is called and the dialog is asked to
 * recycle its bitmap, in that order.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;

import com.beldavio.food.dialog.MedalDialog;

final class DialogDismissCallbackListener implements DialogInterface.OnDismissListener {
    final ShakeVendorActivity activity;
    final MedalDialog dialog;

    DialogDismissCallbackListener(ShakeVendorActivity shakeVendorActivity, MedalDialog medalDialog) {
        this.activity = shakeVendorActivity;
        this.dialog = medalDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.resumeShake();
        this.dialog.recycleBitmap();
    }
}
