/*
 * Plays the shake animation on the shake image for 2000 ms and sets the app-wide
 * shakeAnimationStarted flag once it has started.
 */
package com.beldavio.food.activities;

import com.beldavio.food.LeheApplication;

final class StartShakeAnimationTask implements Runnable {
    final ShakeActivity activity;

    StartShakeAnimationTask(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.shakeAnimation.setDuration(2000);
        activity.shakeImage.startAnimation(activity.shakeAnimation);
        LeheApplication.shakeAnimationStarted = true;
    }
}
