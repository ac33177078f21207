package com.beldavio.food.views;

/**
 * Runs when the pager's page animation has had its time, so touches are taken again.
 */
final class AnimationEndRunnable implements Runnable {

	final HorizontalAnimationPager pager;

	AnimationEndRunnable(HorizontalAnimationPager pager) {
		this.pager = pager;
	}

	@Override
	public final void run() {
		// Only the flag is cleared; the pager is not redrawn.
		pager.isAnimating = false;
	}
}
