/*
 * Applies a shake result to the vendor screen after resuming shaking and closing the dialog. In
 * list mode it opens the vendor list screen with the result and finishes; otherwise it appends the
 * items and rebuilds the page.
 */
package com.beldavio.food.activities;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.model.PagedResult;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;

import java.util.ArrayList;

final class ShakeVendorResultRunnable implements Runnable {
   final ShakeVendorActivity activity;
   final PagedResult vendorResult;

   ShakeVendorResultRunnable(ShakeVendorActivity activity, PagedResult result) {
      this.activity = activity;
      this.vendorResult = result;
   }

   @Override
   public final void run() {
      activity.resumeShake();
      activity.messageHelper.dismissDialog();

      ArrayList list = vendorResult.getItems();
      if (LeheApplication.filterParams.getListMode()) {
         ActivityLauncher.openShakeVendorList(activity, vendorResult, activity.backgroundId);
         activity.finish();
         return;
      }

      // A null or empty item list shows the no-vendors toast and leaves the page as it was.
      if (list != null && list.size() > 0) {
         activity.appendVendors(list);
         activity.buildVendorPage();
      } else {
         AppUtils.showToast(activity, R.string.shake_shakers_vendors_zero);
      }
   }
}
