package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.ContactInfo;
import com.beldavio.food.util.ActivityLauncher;

/**
 * Opens the top-vendor list for the tapped tag within the current item.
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
        // Stays -1 when the layout tag is missing or not an integer.
        int selected = -1;
        try {
            // A null tag throws here and is caught, so the selection falls back to -1.
            selected = Integer.parseInt(this.activity.contentLayout.getTag().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ActivityLauncher.openTopVendor(this.activity, this.activity.currentItem, this.item.getName(), selected);
    }
}
