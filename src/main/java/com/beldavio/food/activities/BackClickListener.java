/*
 * Closes the settings screen when clicked and replaces the default transition with the back
 * animations.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.R;

final class BackClickListener 
	implements android.view.View.OnClickListener {
	final SettingActivity activity;

	BackClickListener(
			SettingActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		/**
		* 平滑过场
		*/
		activity.finish();
		// This must run right after finish() so the animation pair applies to this exit.
		activity.overridePendingTransition(
				R.anim.back_incoming, R.anim.back_outgoing);
	}
}
