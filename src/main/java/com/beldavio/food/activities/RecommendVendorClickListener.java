/*
 * Opens the shake-vendor screen for the recommended food, passing 6 and an index read from
 * baseLayout's tag, then logs RECOMMEND_VENDOR_CLICK.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.model.Food;
import com.beldavio.food.util.ActivityLauncher;

final class RecommendVendorClickListener implements View.OnClickListener {
    final RecommendActivity activity;
    final Food food;

    RecommendVendorClickListener(RecommendActivity recommendActivity, Food recommendedFood) {
        this.activity = recommendActivity;
        this.food = recommendedFood;
    }

    @Override
    public final void onClick(View view) {
        // The index stays -1 if the tag is null or not an integer. For example, tag "2" gives 2,
        // while a missing tag prints an exception and leaves -1.
        int i = -1;
        try {
            i = Integer.parseInt(this.activity.baseLayout.getTag().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityLauncher.openShakeVendorForVendor(this.activity, food, 6, i);
        Analytics.getInstance().onEvent("RECOMMEND_VENDOR_CLICK", null);
    }
}
