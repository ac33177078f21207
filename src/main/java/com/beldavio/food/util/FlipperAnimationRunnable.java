/*
 * Runnable that loads the push-up in and out animations for the owning dialog's tip flipper, sets
 * both to 300 ms and installs them on the flipper.
 */
package com.beldavio.food.util;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.beldavio.food.R;

final class FlipperAnimationRunnable implements Runnable {
	final LoadingDialog owner;
	FlipperAnimationRunnable(LoadingDialog dialog) {
		owner = dialog;
	}

    @Override
    public void run() {
        // prepareDialog posts this 300 ms after flipping starts, so the flipper uses these 300 ms
        // animations from then on.
        Animation inAnimation = AnimationUtils.loadAnimation(owner.activity, R.anim.push_up_in);
        Animation outAnimation = AnimationUtils.loadAnimation(owner.activity, R.anim.push_up_out);

        inAnimation.setDuration(300);
        outAnimation.setDuration(300);
        owner.tipFlipper.setInAnimation(inAnimation);
        owner.tipFlipper.setOutAnimation(outAnimation);

    }
}
