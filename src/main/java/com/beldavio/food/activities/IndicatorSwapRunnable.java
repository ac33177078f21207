package com.beldavio.food.activities;

import com.beldavio.food.R;

/**
 * Halfway through the indicator slide, the checked button's text turns black and the other's
 * white.
 */
final class IndicatorSwapRunnable implements Runnable {
    final NearHomeActivity activity;

    IndicatorSwapRunnable(NearHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any checked id other than butnFavourite counts as the shake tab.
        boolean favourite = activity.checkedId == R.id.butnFavourite;
        int black = activity.getResources().getColor(R.color.black);
        // White comes from the platform and black from the app's resources.
        int white = activity.getResources().getColor(android.R.color.white);
        // The two buttons always get opposite colours.
        activity.favouriteButton.setTextColor(favourite ? black : white);
        activity.shakeButton.setTextColor(favourite ? white : black);
    }
}
