package com.beldavio.food.activities;

import android.content.DialogInterface;

/**
 * "No thanks": nothing loads and shaking is free again.
 */
final class NoMoreDialogNegativeListener implements DialogInterface.OnClickListener {
    final DiscoveryActivity activity;

    NoMoreDialogNegativeListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dismiss listener resumes too, so resumeListing must cope with a second call.
        activity.resumeListing();
    }
}
