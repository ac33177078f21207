package com.beldavio.food.activities;

import android.view.View;

/**
 * Back button of the top list: closes the screen with the back transition.
 */
final class ShakeTopRefreshClickListener implements View.OnClickListener {
    final ShakeTopActivity activity;

    ShakeTopRefreshClickListener(ShakeTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finishWithTransition();
    }
}
