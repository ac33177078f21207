package com.beldavio.food.activities;

import com.beldavio.food.listener.FloatListener;

/**
 * Fades the bearing arrow as the value changes, using the vendor's direction.
 */
final class ShakeVendorAlphaCallback implements FloatListener{
   final ShakeVendorActivity activity;

   ShakeVendorAlphaCallback(ShakeVendorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onValueChanged(Float percent) {
      // Skips the update while there is no vendor, no arrow or no direction, for example before
      // the page is built.
      if ((activity.vendor != null) && (activity.bearingArrow != null) && (activity.vendor.getDirection() != null)) {
         ShakeVendorActivity.setImageAlpha(activity,
               activity.bearingArrow,
               ShakeVendorActivity.blendAlpha(activity.vendor.getDirection().getDegree(), percent.floatValue()));
      }
   }
}
