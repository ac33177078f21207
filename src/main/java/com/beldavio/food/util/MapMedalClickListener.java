/*
 * Click handler for medal icons on the map vendor view that opens a MedalDialog anchored under the
 * tapped icon. The x position is measured from the screen's right edge: display width minus the
 * view's left, minus its width, minus 5dp. For example 1080 - 900 - 60 - 10 (5dp at density 2) =
 * 110. The y position is the view's bottom relative to the visible frame, e.g. top 400 - visible
 * top 50 + height 60 = 410. When the dialog is dismissed, PopupDismissListener frees its bitmap.
 */
package com.beldavio.food.util;

import android.app.Activity;
import android.view.View;

import com.beldavio.food.dialog.MedalDialog;
import com.beldavio.food.model.MenuItem3;

final class MapMedalClickListener implements View.OnClickListener {
	final Activity activity;
	final MenuItem3 medal;

	MapMedalClickListener(Activity activity, MenuItem3 medal) {
		this.activity = activity;
		this.medal = medal;
	}

	@Override
	public final void onClick(View v) {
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
