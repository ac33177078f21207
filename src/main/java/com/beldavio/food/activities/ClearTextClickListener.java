package com.beldavio.food.activities;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {
	@Override
	public final void onClick(final View v) {
		this.activity.keywordEdit.setText("");
	}

	ClearTextClickListener(final ChoiceCityActivity activity) {
		this.activity = activity;
	}

	final ChoiceCityActivity activity;
}
