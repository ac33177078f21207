/*
 * Runs addVendor on the search result screen when clicked, the same action as the empty panel's
 * add button.
 */
package com.beldavio.food.activities;

import android.view.View;

final class SearchRetryListener 
	implements android.view.View.OnClickListener {
	final SearchResultActivity activity;

	SearchRetryListener(
			SearchResultActivity searchresultactivity) {
		super();
		activity = searchresultactivity;
	}

	public final void onClick(View view) {
		activity.addVendor();
	}
}
