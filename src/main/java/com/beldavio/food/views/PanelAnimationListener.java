package com.beldavio.food.views;

import android.view.View;
import android.view.animation.Animation;

/**
 * Moves SlidingPanel.state through PanelState as each animation starts and ends.
 */
final class PanelAnimationListener implements Animation.AnimationListener {

	final SlidingPanel panel;

	PanelAnimationListener(SlidingPanel slidingPanel) {
		panel = slidingPanel;
	}

	public final void onAnimationEnd(Animation animation) {
		panel.clearAnimation();
		// A closing panel ends hidden as GONE. Any other state ends OPEN and visible.
		if (panel.state == PanelState.CLOSING) {
			panel.state = PanelState.CLOSE;
			panel.setVisibility(View.GONE);
			return;
		} else {
			panel.state = PanelState.OPEN;
			panel.setVisibility(View.VISIBLE);
			return;
		}
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
		// A start from CLOSE becomes OPENING. Any other state becomes CLOSING.
		if (panel.state == PanelState.CLOSE) {
			panel.state = PanelState.OPENING;
			return;
		} else {
			panel.state = PanelState.CLOSING;
			return;
		}
	}
}
