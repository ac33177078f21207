/*
 * Click handler that leaves the search screen by finishing the activity it was built with.
 */
package com.beldavio.food.activities;

import android.view.View;

final class SearchFinishClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchFinishClickListener(SearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
