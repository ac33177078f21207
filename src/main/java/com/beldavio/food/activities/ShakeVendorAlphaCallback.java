package com.beldavio.food.activities;

import com.beldavio.food.listener.FloatListener;

/**
 * Turns the bearing arrow as the device azimuth changes, towards the vendor's location.
 */
final class ShakeVendorAlphaCallback implements FloatListener{
   final ShakeVendorActivity activity;

   ShakeVendorAlphaCallback(ShakeVendorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onValueChanged(Float azimuth) {
      // Skips the update while there is no vendor, no arrow or no location, for example before
      // the page is built.
      if ((activity.vendor != null) && (activity.bearingArrow != null) && (activity.vendor.getLocation() != null)) {
         activity.rotateBearingArrow(activity.bearingArrow,
               ShakeVendorActivity.computeBearing(activity.vendor.getLocation().toLocation(), azimuth.floatValue()));
      }
   }
}
