/*
 * Click handler that opens the search screen from the recommend screen through the shared
 * launcher, using the bound activity as the context.
 */
package com.beldavio.food.activities;

import android.view.View;

final class RecommendActionClickListener implements View.OnClickListener {

    final RecommendActivity activity;

    RecommendActionClickListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        com.beldavio.food.util.ActivityLauncher.openSearch(this.activity);
    }
}
