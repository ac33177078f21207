package com.beldavio.food.activities;

import android.view.View;
import android.view.animation.Animation;

import com.beldavio.food.util.AlphaAnimations;

/**
 * 位置仍为当前位置时淡入显示视图
 */
final class VoiceVendorShowViewTask implements Runnable
{

	final VoiceVendorActivity activity;
	final int position;
	final View view;

	VoiceVendorShowViewTask(VoiceVendorActivity voicevendoractivity, int i, View view1)
	{
		super();
		activity = voicevendoractivity;
		position = i;
		view = view1;
	}

	public final void run()
	{
		// Skipped if a newer list was shown before this ran, so a stale view does not
		// fade in.
		if (position == activity.requestId)
		{
			view.setVisibility(View.VISIBLE);
			// Fades in over 300 ms.
			Animation animation = AlphaAnimations.fadeIn(300);
			view.startAnimation(animation);
		}
	}
}
