/*
 * Logs a show-photo event carrying the order id of the bound record, then asks the vendor screen
 * to open that record's photo.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.model.OrderRecord;

final class ShakeVendorPhotoClickListener implements View.OnClickListener {
   final ShakeVendorActivity activity;
   final OrderRecord vendor;

   ShakeVendorPhotoClickListener(ShakeVendorActivity activity, OrderRecord order) {
      this.activity = activity;
      this.vendor = order;
   }

   @Override
   public final void onClick(View v) {
      Analytics.getInstance().logEvent("SHAKEVENDOR_SHOW_PHOTO", vendor.getOrderId());
      activity.openPhoto(vendor);
   }
}
