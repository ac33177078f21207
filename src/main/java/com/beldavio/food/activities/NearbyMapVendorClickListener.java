/*
 * Click handler for a vendor's item view on the map: it shows the vendor's group through
 * NearbyMapActivity.showVendorGroup, then, holding the "MAP_LOCK" monitor, re-adds the view to the
 * map and requests a redraw.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.Food;

import java.util.List;

final class NearbyMapVendorClickListener implements android.view.View.OnClickListener {
    final NearbyMapActivity activity;
    final Food vendor;
    final List vendors;
    final View itemView;

    NearbyMapVendorClickListener(NearbyMapActivity nearbymapactivity, Food food, List list, View view) {
        super();
        activity = nearbymapactivity;
        vendor = food;
        vendors = list;
        itemView = view;
    }

    @Override
    public final void onClick(View view) {
        NearbyMapActivity.showVendorGroup(activity, vendor, vendors);
        synchronized ("MAP_LOCK") {
            // Removing then adding the same view moves it to the end of the map view's children,
            // so it is drawn above its siblings.
            activity.mapView.removeView(itemView);
            activity.mapView.addView(itemView);
            activity.mapView.postInvalidate();
        }
    }
}
