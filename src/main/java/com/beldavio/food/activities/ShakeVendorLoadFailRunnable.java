/*
 * Ends a failed shake load: resumes shaking, clears shakeCallbackFlag so later results are
 * appended rather than handled as a shake answer, shows an error toast and dismisses the dialog.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class ShakeVendorLoadFailRunnable implements Runnable {
   final ShakeVendorLoadCallback parent;
   final Throwable error;

   ShakeVendorLoadFailRunnable(ShakeVendorLoadCallback parent, Throwable e) {
      this.parent = parent;
      this.error = e;
   }

   @Override
   public final void run() {
      parent.activity.resumeShake();

      parent.activity.shakeCallbackFlag = false;

      String message = AppUtils.getErrorMessage(parent.activity, error, R.string.shake_shakers_vendors_failed);
      AppUtils.showToast(parent.activity, message);

      parent.activity.messageHelper.dismissDialog();
   }
}
