/*
 * Click handler that opens the search screen through the shared launcher with the bound activity,
 * the same action as the recommend action listener.
 */
package com.beldavio.food.activities;

import android.view.View;

final class RecommendSecondActionClickListener implements View.OnClickListener {

    final RecommendActivity activity;

    RecommendSecondActionClickListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        com.beldavio.food.util.ActivityLauncher.openSearch(this.activity);
    }
}
