/*
 * Ends the collapse animation of the comment panel. It records the collapsed state, shows the open
 * button, hides and clears the animated layout, and then notifies the activity.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.view.animation.Animation;

import com.beldavio.food.PanelState;

final class CollectAnimationEndListener implements Animation.AnimationListener
{
	final CommentActivity activity;

	CollectAnimationEndListener(CommentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		// The state is written before onExpandStateChanged runs, so that method sees COLLECT.
		activity.expandState = PanelState.COLLECT;

		activity.openButton.setVisibility(View.VISIBLE);

		activity.animLayout.setVisibility(View.GONE);
		activity.animLayout.clearAnimation();

		activity.onExpandStateChanged();
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
	}
}
