package com.beldavio.food.activities;

import android.content.DialogInterface;

/**
 * "Another round": the grid loads again from its first page.
 */
final class NoMoreDialogPositiveListener implements DialogInterface.OnClickListener {
    final DiscoveryActivity activity;

    NoMoreDialogPositiveListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Listing is not resumed here; the dismiss listener does that when the dialog closes.
        DiscoveryActivity.reload(activity);
    }
}
