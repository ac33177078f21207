package com.beldavio.food.activities;

import com.beldavio.food.LeheApplication;

/**
 * Starts the splash fade-out with a fixed 2000 ms duration and records that the splash was shown.
 */
final class SplashDelayRunnable implements Runnable {
    final ShakeActivity activity;

    SplashDelayRunnable(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Set just before starting, overriding any earlier duration of splashAnimation, so the
        // fade always lasts 2000 ms.
        activity.splashAnimation.setDuration(2000);
        activity.splashLayout.startAnimation(activity.splashAnimation);
        // Set after startAnimation, so the flag only turns true once the animation was actually
        // started.
        LeheApplication.splashShown = true;
    }
}
