/*
 * Opens the vendor screen for the vendor bound to this list item, passing the list screen's
 * background resource along with it.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.Food;
import com.beldavio.food.util.ActivityLauncher;

final class ShakeVendorListItemClickListener implements View.OnClickListener {
   final ShakeVendorListActivity activity;
   final Food vendor;

   ShakeVendorListItemClickListener(ShakeVendorListActivity activity, Food vendorFood) {
      this.activity = activity;
      this.vendor = vendorFood;
   }

   @Override
   public final void onClick(View v) {
      ActivityLauncher.openShakeVendorForVendor(activity, vendor, 8, activity.backgroundResId);
   }
}
