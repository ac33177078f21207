/*
 * Ends a failed list shake request: shows an error toast with the shake failure text as fallback,
 * dismisses the loading dialog and restarts shaking. Any exception along the way is printed, and
 * the steps after it are skipped.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class ShakeVendorListFailRunnable implements Runnable {
   final ShakeVendorListCallback parent;
   final Throwable error;

   ShakeVendorListFailRunnable(ShakeVendorListCallback parent, Throwable e) {
      this.parent = parent;
      this.error = e;
   }

   @Override
   public final void run() {
      try {
         String message = AppUtils.getErrorMessage(parent.activity, error, R.string.shake_shakers_vendors_failed);
         AppUtils.showToast(parent.activity, message);

         parent.loadingHelper.dismissDialog();
         parent.activity.startShake();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
