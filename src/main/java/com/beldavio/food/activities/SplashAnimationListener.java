package com.beldavio.food.activities;

import android.view.animation.Animation;

/**
 * Tells the activity when the splash animation ends; start and repeat are not used.
 */
final class SplashAnimationListener implements Animation.AnimationListener {
	final ShakeActivity activity;
	
	SplashAnimationListener(
			ShakeActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onAnimationEnd(Animation animation) {
		// Called each time the animation ends, so starting it again would set up the views again.
		this.activity.setupViews();
	}

	public final void onAnimationRepeat(Animation animation) { }

	public final void onAnimationStart(Animation animation) { }

}
