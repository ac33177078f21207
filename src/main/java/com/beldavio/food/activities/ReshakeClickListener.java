/*
 * Starts another shake from the vendor screen: it logs a reshake event with the current vendor's
 * name, then runs the shake helper; any exception is only printed.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;

final class ReshakeClickListener implements View.OnClickListener {
   final ShakeVendorActivity activity;

   ReshakeClickListener(ShakeVendorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      try {
         Analytics.getInstance().logEvent("SHAKEVENDOR_RESHAKE", activity.vendor.getName());
         activity.shakeHelper.handleShake();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
