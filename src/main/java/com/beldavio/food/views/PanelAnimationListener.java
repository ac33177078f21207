/*
 * Keeps a SlidingPanel's state field and visibility in step with its slide animations.
 */
package com.beldavio.food.views;

import android.view.View;
import android.view.animation.Animation;

/**
 * Moves SlidingPanel.state through SlidingPanelState as each animation starts and ends.
 */
final class PanelAnimationListener implements Animation.AnimationListener {

	final SlidingPanel panel;

	PanelAnimationListener(SlidingPanel slidingPanel) {
		panel = slidingPanel;
	}

	/**
	 * The animation is cleared. A closing panel becomes CLOSE and GONE, and any other state
	 * becomes OPEN and VISIBLE.
	 */
	public final void onAnimationEnd(Animation animation) {
		panel.clearAnimation();
		if (panel.state == SlidingPanelState.CLOSING) {
			panel.state = SlidingPanelState.CLOSE;
			panel.setVisibility(View.GONE);
			return;
		} else {
			panel.state = SlidingPanelState.OPEN;
			panel.setVisibility(View.VISIBLE);
			return;
		}
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	/**
	 * Only CLOSE counts as the start of opening; any other state, including OPENING, is taken as
	 * closing.
	 */
	public final void onAnimationStart(Animation animation) {
		if (panel.state == SlidingPanelState.CLOSE) {
			panel.state = SlidingPanelState.OPENING;
			return;
		} else {
			panel.state = SlidingPanelState.CLOSING;
			return;
		}
	}
}
