/*
 * Comparator that orders Food vendors by straight-line distance from a fixed point set in the
 * constructor, nearest first, using Location.distanceTo on each vendor's location.
 */
package com.beldavio.food.activities;

import android.location.Location;

import com.beldavio.food.model.Food;

import java.util.Comparator;

final class VendorDistanceComparator implements Comparator {
    Location virtualLocation;
    final NearbyMapActivity activity;

    public VendorDistanceComparator(NearbyMapActivity nearbymapactivity) {
        super();
        activity = nearbymapactivity;
        virtualLocation = new Location("virtual");
        virtualLocation.setLatitude(56.316537D);
        virtualLocation.setLongitude(64.423828D);
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        float distance1 = virtualLocation.distanceTo(((Food) (obj)).getLocation().toLocation());
        float distance2 = virtualLocation.distanceTo(((Food) (obj1)).getLocation().toLocation());
        // For example, distances 120.5 and 300.0 give -1, the reverse order gives 1, and equal
        // distances give 0, so a stable sort keeps ties in their order.
        if (distance1 > distance2)
            return 1;
        return distance1 < distance2 ? -1 : 0;
    }
}
