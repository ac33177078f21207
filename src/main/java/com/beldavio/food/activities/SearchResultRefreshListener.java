/*
 * List load listener that, on each load request, asks the result adapter to notify its list if
 * needed.
 */
package com.beldavio.food.activities;

import com.beldavio.food.list.ListLoadListener;

final class SearchResultRefreshListener implements ListLoadListener {

    final SearchResultActivity activity;

    SearchResultRefreshListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoad() {
        this.activity.adapter.notifyIfNeeded();
    }
}
