/*
 * Click handler that closes the recommend detail screen by finishing the activity it was built
 * with.
 */
package com.beldavio.food.activities;

import android.view.View;

final class RecommendDetailFinishClickListener implements View.OnClickListener {

    final RecommendDetailActivity activity;

    RecommendDetailFinishClickListener(RecommendDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
