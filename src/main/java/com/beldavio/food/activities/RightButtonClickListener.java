package com.beldavio.food.activities;

import android.view.View;

/**
 * The reshake button: it shakes as the phone would, so the next page loads when the sound ends.
 */
final class RightButtonClickListener implements View.OnClickListener {
    final DiscoveryActivity activity;

    RightButtonClickListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Calls the detector directly, so the button and a real shake follow one path.
        activity.shakeDetector.handleShake();
    }
}
