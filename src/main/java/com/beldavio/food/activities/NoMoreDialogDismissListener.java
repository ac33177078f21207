package com.beldavio.food.activities;

import android.content.DialogInterface;

/**
 * However the "no more" dialog closes, shaking is free again.
 */
final class NoMoreDialogDismissListener implements DialogInterface.OnDismissListener {
    final DiscoveryActivity activity;

    NoMoreDialogDismissListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Also runs after either button closes the dialog, so resumeListing may be called twice
        // for one dialog.
        activity.resumeListing();
    }
}
