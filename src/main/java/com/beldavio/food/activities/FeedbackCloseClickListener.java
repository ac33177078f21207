/*
 * Closes the feedback screen by finishing the activity on click; nothing is submitted here.
 */
package com.beldavio.food.activities;

import android.view.View;

final class FeedbackCloseClickListener implements View.OnClickListener {

	final FeedbackActivity activity;

	FeedbackCloseClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
