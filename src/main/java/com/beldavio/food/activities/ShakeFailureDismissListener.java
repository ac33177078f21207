package com.beldavio.food.activities;

import android.content.DialogInterface;

/**
 * Lets the main screen shake again once the "no vendor" dialog is closed.
 */
final class ShakeFailureDismissListener implements DialogInterface.OnDismissListener {
    final ShakeActivity activity;

    ShakeFailureDismissListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Runs on any dismissal, including back or an outside tap, not only a button press.
        activity.setShakeFree();
    }
}
