/*
 * Finishes the local-dish activity when its close button is clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

final class LocalDishCloseListener implements View.OnClickListener {

	final LocalDishActivity activity;

	LocalDishCloseListener(LocalDishActivity paramLocalDishActivity) {
		this.activity = paramLocalDishActivity;
	}

	@Override
	public final void onClick(View paramView) {
		activity.finish();
	}
}
