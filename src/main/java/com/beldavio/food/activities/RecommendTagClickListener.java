/*
 * Dish tag click handler that reads the chosen condition index from the base layout's tag before
 * it launches.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.ContactInfo;
import com.beldavio.food.util.ActivityLauncher;

/**
 * Opens the local vendors that serve the tapped dish, for the screen's search condition.
 */
final class RecommendTagClickListener implements View.OnClickListener {

    final RecommendActivity activity;
    final ContactInfo item;

    RecommendTagClickListener(RecommendActivity activity, ContactInfo item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Stays -1 when the tag is missing or is not a number, because the exception is caught and
        // printed. A tag of "3" gives 3.
        int selected = -1;
        try {
            selected = Integer.parseInt(this.activity.baseLayout.getTag().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ActivityLauncher.openLocalVendor(this.activity, this.activity.shakers, this.item.getName(), selected);
    }
}
