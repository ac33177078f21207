/*
 * Slides the bottom layout up into view once, on the first pre-draw pass of the eater result
 * screen.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;

final class EaterPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
	final EaterResultActivity activity;

	EaterPreDrawListener(EaterResultActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onPreDraw()
	{
		// loaded keeps this from repeating, because the listener runs before every draw.
		if (!activity.loaded)
		{
			activity.loaded = true;
			activity.bottomLayout.setVisibility(View.VISIBLE);

			// The start offset is the layout's own height: a 120-pixel bar starts 120 pixels down
			// and rises over 1000 ms. The height is known because pre-draw comes after layout.
			TranslateAnimation animation = new TranslateAnimation(0f, 0f, activity.bottomLayout.getHeight(), 0f);
			animation.setDuration(1000);

			activity.bottomLayout.startAnimation(animation);
		}
		// Returning true lets the current frame draw.
		return true;
	}
}
