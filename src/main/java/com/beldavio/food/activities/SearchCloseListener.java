/*
 * Closes the search result screen when clicked, with no result set.
 */
package com.beldavio.food.activities;

import android.view.View;

final class SearchCloseListener 
	implements android.view.View.OnClickListener {
	final SearchResultActivity activity;

	SearchCloseListener(
			SearchResultActivity searchresultactivity) {
		super();
		activity = searchresultactivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
