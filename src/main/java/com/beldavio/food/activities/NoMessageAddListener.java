/*
 * Serves the add button on the empty search result panel; a click runs addVendor on the
 * refresher's activity.
 */
package com.beldavio.food.activities;

import android.view.View;

final class NoMessageAddListener 
	implements android.view.View.OnClickListener {
	final SearchResultRefresher refresher;

	NoMessageAddListener(
			SearchResultRefresher searchresultrefresher) {
		super();
		refresher = searchresultrefresher;
	}

	public final void onClick(View view) {
		refresher.activity.addVendor();
	}
}
