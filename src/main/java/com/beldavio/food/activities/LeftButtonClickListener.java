/*
 * Routes the discovery screen's left button to the activity's own Back handling, so a tap acts
 * just as the Back key does.
 */
package com.beldavio.food.activities;

import android.view.View;

/**
 * The back button of the discovery screen.
 */
final class LeftButtonClickListener implements View.OnClickListener {
    final DiscoveryActivity activity;

    LeftButtonClickListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
