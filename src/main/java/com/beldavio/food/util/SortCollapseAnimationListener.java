/*
 * When the collapse animation ends, it hides the whole panel and sets the state to COLLECT, the
 * only state from which SortPanel.toggle expands it again. Start and repeat do nothing.
 */
package com.beldavio.food.util;

import android.view.View;
import android.view.animation.Animation;

import com.beldavio.food.PanelState;

/**
 * 收起动画效果
 * 
 * 
 */
final class SortCollapseAnimationListener implements Animation.AnimationListener {

	final SortPanel sortPanel;

	SortCollapseAnimationListener(SortPanel panel) {
		sortPanel = panel;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {

		sortPanel.panel.setVisibility(View.GONE);

		sortPanel.state = PanelState.COLLECT;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
