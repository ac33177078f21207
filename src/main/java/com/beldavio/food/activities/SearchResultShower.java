/*
 * Delivers a further page of search results to the list, makes the list visible and dismisses the
 * wait dialog.
 */
package com.beldavio.food.activities;

import android.view.View;

import java.util.Collection;

final class SearchResultShower implements Runnable {
	final SearchResultActivity activity;
	final Collection results;

	SearchResultShower(
			SearchResultActivity searchresultactivity, 
			Collection collection) {
		super();
		activity = searchresultactivity;
		results = collection;
	}

	public final void run() {
		activity.listView.onLoadMoreComplete(true, results, null);
		activity.listView.setVisibility(View.VISIBLE);
		activity.waitDlg.dismissDialog();
	}
}
