/*
 * Logs one analytics event for each detected shake on the vendor list screen and takes no other
 * action.
 */
package com.beldavio.food.activities;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.listener.ShakeListener;

final class ShakeVendorListShakeListener implements ShakeListener {
   final ShakeVendorListActivity activity;

   ShakeVendorListShakeListener(ShakeVendorListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onShake() {
      Analytics.getInstance().logEvent("SHAKEVENDORLIST_SHAKE");
   }
}
