/*
 * Fills the keyword suggestion list from a query result. Each started request takes a new number
 * from the activity's counter, and only the newest request may change the screen. That request
 * rebuilds the suggestion rows and swaps the keyword panel for the result panel.
 */
package com.beldavio.food.activities;

import android.text.TextUtils;
import android.view.View;

import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.KeyValue2;

import java.util.List;

final class SearchResultsTask extends RequestCallback {

    final SearchActivity activity;
    private int requestId;

    SearchResultsTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        this.activity.counter++;
        // If the user types "a" and then "ab", the requests are stamped 1 and 2. If the reply for
        // request 1 arrives after request 2 has started, it no longer matches the counter and is
        // dropped.
        this.requestId = this.activity.counter;
    }

    @Override
    public final void onSuccess(Object result) {
        if (this.requestId == this.activity.counter) {
            String keyword = this.activity.etKeyword.getText().toString();
            // A reply that arrives after the field was emptied is ignored. An empty or null list
            // clears the old rows but leaves both panels as they are.
            if (!TextUtils.isEmpty(keyword)) {
                this.activity.lvSearchResult.removeAllViews();
                List list = (List) result;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        KeyValue2 key = (KeyValue2) list.get(i);
                        // A single item gets both flags set to true, and a null row from the
                        // builder is skipped.
                        boolean first = i == 0;
                        boolean last = i == list.size() - 1;
                        View view = SearchActivity.createSuggestionItem(activity, key, first, last);
                        if (view != null) {
                            this.activity.lvSearchResult.addView(view);
                        }
                    }
                    this.activity.svKeyword.setVisibility(View.GONE);
                    this.activity.svSearchResult.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
