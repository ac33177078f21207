/*
 * Clears the keyword field of ChoiceCityActivity when tapped; the activity is held only to reach
 * its keywordEdit.
 */
package com.beldavio.food.activities;

import android.view.View;

final class CityClearClickListener implements View.OnClickListener {
	@Override
	public final void onClick(final View v) {
		this.activity.keywordEdit.setText("");
	}

	CityClearClickListener(final ChoiceCityActivity activity) {
		this.activity = activity;
	}

	final ChoiceCityActivity activity;
}
