/*
 * Dismiss listener that calls the activity's resumeShake whenever its dialog closes, with no other
 * work.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;

final class DismissListenerFour implements DialogInterface.OnDismissListener {
    final ShakeVendorActivity activity;

    DismissListenerFour(ShakeVendorActivity shakeVendorActivity) {
        this.activity = shakeVendorActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.resumeShake();
    }
}
