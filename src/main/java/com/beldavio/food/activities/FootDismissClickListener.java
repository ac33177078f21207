/*
 * Dismisses the map's first-use guide. It counts one dismissal for the Foot tab, then hides the
 * given foot view and the activity's rookie layer.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.TabType;

final class FootDismissClickListener implements View.OnClickListener {

	final EaterResultMapActivity activity;

	final View footView;

	FootDismissClickListener(EaterResultMapActivity activity, View footView) {
		this.activity = activity;
		this.footView = footView;
	}

	@Override
	public final void onClick(View view) {
		AppUtils.incrementTabCount(activity, TabType.Foot);
		footView.setVisibility(View.GONE);
		activity.rookieLayer.setVisibility(View.GONE);
		// Clearing the reference means this listener must not run again, because the line above
		// needs rookieLayer to be non-null.
		activity.rookieLayer = null;
	}
}
