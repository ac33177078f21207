/*
 * Finishes an expand. When the slide-in animation ends, it sets the state to EXPAND and only then
 * attaches the four option click listeners, so the options ignore taps while the panel moves.
 * SortPanel.collapse removes them again.
 */
package com.beldavio.food.util;

import android.view.animation.Animation;

import com.beldavio.food.PanelState;

/**
 * 展开动画效果
 * 
 * 
 */
final class SortExpandAnimationListener implements Animation.AnimationListener {

	final SortPanel sortPanel;

	SortExpandAnimationListener(SortPanel panel) {
		sortPanel = panel;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {

		sortPanel.state = PanelState.EXPAND;

		sortPanel.distanceView.setOnClickListener(sortPanel.option1Listener);
		sortPanel.bookSeatView.setOnClickListener(sortPanel.option2Listener);
		sortPanel.couponView.setOnClickListener(sortPanel.option3Listener);
		sortPanel.hotView.setOnClickListener(sortPanel.option4Listener);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
