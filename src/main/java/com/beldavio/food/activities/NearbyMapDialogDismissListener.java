/*
 * Dismiss listener for a dialog on the nearby map: whenever the dialog goes away, by any route,
 * the activity's loading view is hidden.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;

final class NearbyMapDialogDismissListener implements android.content.DialogInterface.OnDismissListener {
    final NearbyMapActivity activity;

    NearbyMapDialogDismissListener(NearbyMapActivity nearbymapactivity) {
        super();
        activity = nearbymapactivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        activity.hideLoading();
    }
}
