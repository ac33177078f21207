/*
 * Keeps the saved feedback draft in step with the send result. Success clears it to an empty
 * string; failure stores the text that was sent.
 */
package com.beldavio.food.activities;

import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.util.AppUtils;

final class FeedbackCallback extends RequestCallback {

	final FeedbackActivity activity;
	/**
	 * The text is captured when the callback is built, so later edits do not change what failure
	 * saves.
	 */
	final String feedbackText;

	@Override
	public final void onSuccess(Object ob) {
		AppUtils.saveParam(activity, "PREFERENCES_PARAMS_FEEDBACK", "");
	}

	@Override
	public final void onFailure(Throwable ex) {
		// Keep the unsent text so it can be restored later
		AppUtils.saveParam(activity,
				"PREFERENCES_PARAMS_FEEDBACK", feedbackText);
	}

	FeedbackCallback(FeedbackActivity activity, String feedbackText) {
		this.activity = activity;
		this.feedbackText = feedbackText;
	}
}
