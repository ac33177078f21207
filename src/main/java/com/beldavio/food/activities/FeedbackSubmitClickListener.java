/*
 * Sends each click to FeedbackActivity's static submit helper, passing the activity given at
 * construction.
 */
package com.beldavio.food.activities;

import android.view.View;

final class FeedbackSubmitClickListener implements View.OnClickListener {

	final FeedbackActivity activity;

	FeedbackSubmitClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		FeedbackActivity.submit(activity);
	}
}
