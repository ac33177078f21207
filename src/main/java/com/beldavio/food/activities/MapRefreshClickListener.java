/*
 * Hides the map's pop-up view through hidePopView; nothing is reloaded here.
 */
package com.beldavio.food.activities;

import android.view.View;

final class MapRefreshClickListener implements View.OnClickListener {

	final EaterResultMapActivity activity;

	MapRefreshClickListener(EaterResultMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.hidePopView();
	}
}
