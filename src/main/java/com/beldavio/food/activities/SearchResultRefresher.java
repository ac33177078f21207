/*
 * Runs after a search finishes. It hands the results to the pull-to-refresh list, dismisses the
 * wait dialog, and switches between the list and the empty-result panel. When results exist and a
 * search tag name is present, the header shows that name, and the location title is hidden if a
 * tag id is also set.
 */
package com.beldavio.food.activities;

import android.text.TextUtils;
import android.view.View;

import com.beldavio.food.R;

import java.util.Collection;

final class SearchResultRefresher implements Runnable {
	final SearchResultActivity activity;
	final Collection results;

	SearchResultRefresher(
			SearchResultActivity searchresultactivity, 
			Collection collection) {
		super();
		activity = searchresultactivity;
		results = collection;
	}

	public final void run() {
		activity.listView.onRefreshComplete(true, results, null, 
				activity.getString(R.string.pull_to_loadmore_nomore_search));
		activity.waitDlg.dismissDialog();
		// Null and empty collections are both treated as no result.
		if(results == null || results.size() <= 0) {
			activity.listView.setVisibility(View.GONE);
			View layoutNoMessage = activity.findViewById(R.id.layoutNoMessage);
			View butnAdd = layoutNoMessage.findViewById(R.id.butnAdd);
			// The add button is wired each time the empty panel is shown, so a click calls
			// addVendor.
			butnAdd.setOnClickListener(new NoMessageAddListener(this));
			layoutNoMessage.setVisibility(View.VISIBLE);
		} else {
			activity.findViewById(R.id.layoutNoMessage).setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(activity.searchTagName)) {
				activity.tvSearchWhere.setText(activity.nearbyTitle);
				activity.tvSearchContent.setText(activity.searchTagName);
				activity.headerView.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(activity.searchTagId)) 
					activity.tvSearchWhere.setVisibility(View.GONE);
				else
					activity.tvSearchWhere.setVisibility(View.VISIBLE);
			}
		}
		// This runs on both paths, after the views have been switched.
		activity.showLoadingNotice(activity, activity.waitDlg);
	}
}
