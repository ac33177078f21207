/*
 * Click handler for one stats entry on the recommend detail screen. The item is fixed at
 * construction, so each entry's listener opens the recommend dialog for its own item.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.StatsSummary;

final class RecommendDetailClickListener implements View.OnClickListener {

    final RecommendDetailActivity activity;
    final StatsSummary item;

    RecommendDetailClickListener(RecommendDetailActivity activity, StatsSummary item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        RecommendDetailActivity.showRecommendDialog(this.activity, this.item);
    }
}
