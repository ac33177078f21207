/*
 * Closes ChoiceCityActivity when the bound view is tapped, without setting any result.
 */
package com.beldavio.food.activities;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	@Override
	public final void onClick(final View v) {
		this.activity.finish();
	}

	CloseClickListener(final ChoiceCityActivity activity) {
		this.activity = activity;
	}

	final ChoiceCityActivity activity;
}
