package com.beldavio.food.activities;

import android.view.animation.Animation;

/**
 * Tells the activity when the shake animation ends; start and repeat are not used.
 */
final class ShakeAnimationListener implements Animation.AnimationListener {
	final ShakeActivity activity;
	
	ShakeAnimationListener(
			ShakeActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onAnimationEnd(Animation animation) {
		this.activity.onShakeFinished();
	}

	public final void onAnimationRepeat(Animation animation) { }

	public final void onAnimationStart(Animation animation) { }

}
