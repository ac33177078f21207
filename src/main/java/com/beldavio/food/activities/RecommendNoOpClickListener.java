/*
 * Click listener whose onClick body is empty, so a tap on a view that uses it does nothing.
 */
package com.beldavio.food.activities;

import android.view.View;

final class RecommendNoOpClickListener implements View.OnClickListener {

    final RecommendActivity activity;

    RecommendNoOpClickListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // do nothing
    }
}
