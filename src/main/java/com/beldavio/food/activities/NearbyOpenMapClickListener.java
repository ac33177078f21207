/*
 * Opens NearbyMapActivity with the list's current vendors, transaction id and sort type as intent
 * extras, so the map starts from the same data and order.
 */
package com.beldavio.food.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

final class NearbyOpenMapClickListener implements android.view.View.OnClickListener {
    final NearbyActivity activity;

    NearbyOpenMapClickListener(NearbyActivity nearbyactivity) {
        super();
        activity = nearbyactivity;
    }

    @Override
    public final void onClick(View view) {
        // With a null or empty vendor list the click does nothing; the ArrayList goes in as a
        // Serializable extra, so its elements must be serializable too.
        if (activity.vendors != null && activity.vendors.size() > 0) {
            Activity context = activity;
            ArrayList vendors = activity.vendors;
            long transId = activity.transId;
            int sortType = activity.sortType;
            Intent intent = new Intent(context, NearbyMapActivity.class);
            intent.putExtra("EXTRA_TRANSID", transId);
            intent.putExtra("EXTRA_VENDOR_LIST", vendors);
            intent.putExtra("EXTRA_SORTTYPE", sortType);
            context.startActivity(intent);
        }
    }
}
