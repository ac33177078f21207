/*
 * Ends the expand animation of the comment panel: it records EXPAND, clears the animation and
 * notifies the activity.
 */
package com.beldavio.food.activities;

import android.view.animation.Animation;

import com.beldavio.food.PanelState;

final class ExpandAnimationEndListener implements Animation.AnimationListener
{
	final CommentActivity activity;

	ExpandAnimationEndListener(CommentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		activity.expandState = PanelState.EXPAND;

		// Unlike the collapse end, animLayout stays visible and the open button is left untouched.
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
