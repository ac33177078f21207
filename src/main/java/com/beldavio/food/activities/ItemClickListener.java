/*
 * Each grid cell of the discovery page gets its own listener holding the page's item list and the
 * cell's item. A tap hands both to ActivityLauncher, which opens the picture dialog among that
 * page's items.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.util.ActivityLauncher;

import java.util.ArrayList;

/**
 * Opens the tapped picture among the other pictures of its page.
 */
final class ItemClickListener implements View.OnClickListener {
    final DiscoveryActivity activity;
    final ArrayList items;
    final OrderRecord item;

    ItemClickListener(DiscoveryActivity activity, ArrayList items, OrderRecord item) {
        this.activity = activity;
        this.items = items;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.openPopImageDialog(activity, items, item);
    }
}
