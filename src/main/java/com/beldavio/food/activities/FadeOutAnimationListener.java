/*
 * Hides the map's scroll layout when a fade-out ends. An alpha animation alone leaves the view
 * VISIBLE and still taking up layout space.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutAnimationListener implements Animation.AnimationListener {

	final EaterResultMapActivity activity;
	
	FadeOutAnimationListener(EaterResultMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.scrollLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
