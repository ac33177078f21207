/*
 * Sorts vendors by straight-line distance from a fixed point set in the constructor, nearest
 * first. The activity reference is stored but compare does not use it.
 */
package com.beldavio.food.activities;

import android.location.Location;

import com.beldavio.food.model.Food;

import java.util.Comparator;

// Orders vendors by distance from a fixed reference point
final class VendorComparator implements Comparator {

	Location virtualLocation;

	final EaterResultMapActivity activity;

	public VendorComparator(EaterResultMapActivity activity) {
		this.activity = activity;
		virtualLocation = new Location("virtual");
		virtualLocation.setLatitude(56.316537D);
		virtualLocation.setLongitude(64.423828D);
	}

	@Override
	public final int compare(Object object1, Object object2) {

		Food fi1 = (Food) object1;
		Food fi2 = (Food) object2;

		// distanceTo returns meters. With f1 = 500 and f2 = 1200, compare returns -1, so the first
		// vendor sorts first.
		float f1 = virtualLocation.distanceTo(fi1.getLocation().toLocation());
		float f2 = virtualLocation.distanceTo(fi2.getLocation().toLocation());

		// Explicit comparisons give -1, 0 or 1. Equal distances return 0, leaving their order to
		// the sort.
		return f1 > f2 ? 1 : ((f1 < f2) ? -1 : 0);

	}
}
