/*
 * Click listener with an empty onClick, so a tap on a view that uses it does nothing.
 */
package com.beldavio.food.activities;

import android.view.View;

final class SearchNoOpClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchNoOpClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}
