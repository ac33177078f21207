package com.beldavio.food.activities;

import android.view.View;

/**
 * Reloads the top list on click by calling the activity's refresh.
 */
final class ShakeTopRefreshClickListener implements View.OnClickListener {
    final ShakeTopActivity activity;

    ShakeTopRefreshClickListener(ShakeTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.refresh();
    }
}
