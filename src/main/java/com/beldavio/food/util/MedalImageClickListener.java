/*
 * Click handler that MedalImageListener attaches once a remote medal image has loaded. It takes
 * the activity and medal from that listener instead of holding its own copies, then opens a
 * MedalDialog with the same right-edge x offset (minus 5dp) and below-the-view y offset that
 * MedalClickListener uses.
 */
package com.beldavio.food.util;

import android.app.Activity;
import android.view.View;

import com.beldavio.food.dialog.MedalDialog;
import com.beldavio.food.model.MenuItem3;

final class MedalImageClickListener implements View.OnClickListener {
	final MedalImageListener listener;

	MedalImageClickListener(MedalImageListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		Activity activity = listener.activity;
		MenuItem3 medal = listener.medal;

		int[] location = new int[2];
		v.getLocationInWindow(location);
		location[0] = activity.getWindowManager().getDefaultDisplay().getWidth() - location[0]
				- v.getWidth() - AppUtils.dpToPx(activity, 5);
		location[1] = location[1]
				- AppUtils.getVisibleTop(v) + v.getHeight();
		MedalDialog dialog = new MedalDialog(activity);
		dialog.setLocation(location);
		dialog.setMedal(medal);
		dialog.setArrowOffset(v.getHeight());
		dialog.setOnDismissListener(new PopupDismissListener(dialog));
		dialog.show();
	}
}
