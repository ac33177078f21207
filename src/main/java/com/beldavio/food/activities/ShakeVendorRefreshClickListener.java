package com.beldavio.food.activities;

import android.view.View;

/**
 * Clears the current vendors and reloads them.
 */
final class ShakeVendorRefreshClickListener implements View.OnClickListener {
   final ShakeVendorActivity activity;

   ShakeVendorRefreshClickListener(ShakeVendorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      ShakeVendorActivity.resetVendors(activity);
   }
}
