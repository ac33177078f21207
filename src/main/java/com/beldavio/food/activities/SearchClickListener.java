/*
 * Click handler that starts a search through SearchActivity's static startSearch method, using the
 * bound activity.
 */
package com.beldavio.food.activities;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SearchActivity.startSearch(this.activity);
    }
}
