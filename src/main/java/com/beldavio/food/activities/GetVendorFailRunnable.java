/*
 * Ends a failed single-vendor load: shows an error toast built from the exception with a default
 * text, dismisses the loading dialog and finishes the vendor screen.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class GetVendorFailRunnable implements Runnable {
   final GetVendorCallback parent;
   final Throwable error;

   GetVendorFailRunnable(GetVendorCallback parent, Throwable e) {
      this.parent = parent;
      this.error = e;
   }

   @Override
   public final void run() {
      String message = AppUtils.getErrorMessage(parent.activity, error, R.string.get_vendor_failed);
      AppUtils.showToast(parent.activity, message);
      parent.loadingHelper.dismissDialog();
      parent.activity.finish();
   }
}
