/*
 * Click handler that empties the search keyword field. The text watcher then sees empty text and
 * restores the keyword panel.
 */
package com.beldavio.food.activities;

import android.view.View;

final class SearchClearClickListener implements View.OnClickListener {


    final SearchActivity activity;

    SearchClearClickListener(SearchActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onClick(View v) {
        this.activity.etKeyword.setText("");
    }
}
