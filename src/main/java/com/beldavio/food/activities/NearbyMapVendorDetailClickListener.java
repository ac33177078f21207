/*
 * Click handler for a vendor's detail view on the map: it opens the vendor screen through
 * ActivityLauncher.openShakeVendorForVendor with the arguments 10 and -1, then, under the
 * "MAP_LOCK" monitor, re-adds itemView to the map so it is drawn last, and requests a redraw.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.Food;
import com.beldavio.food.util.ActivityLauncher;

final class NearbyMapVendorDetailClickListener implements android.view.View.OnClickListener {
    final NearbyMapActivity activity;
    final Food vendor;
    final View itemView;

    NearbyMapVendorDetailClickListener(NearbyMapActivity nearbymapactivity, Food food, View view) {
        super();
        activity = nearbymapactivity;
        vendor = food;
        itemView = view;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.openShakeVendorForVendor(activity, vendor, 10, -1);
        synchronized ("MAP_LOCK") {
            activity.mapView.removeView(itemView);
            activity.mapView.addView(itemView);
            activity.mapView.postInvalidate();
        }
    }
}
