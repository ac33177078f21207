/*
 * Ends a failed shake request: shows a toast with a message from the error, falling back to the
 * shake failure text, then dismisses the shaking dialog.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class ShakeFailRunnable implements Runnable {
   final ShakeCallback parent;
   final Throwable error;

   ShakeFailRunnable(ShakeCallback parent, Throwable e) {
      this.parent = parent;
      this.error = e;
   }

   @Override
   public final void run() {
      String message = AppUtils.getErrorMessage(parent.activity, error, R.string.shake_shakers_vendors_failed);
      AppUtils.showToast(parent.activity, message);
      parent.activity.messageHelper.dismissDialog();
   }
}
