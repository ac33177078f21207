/*
 * Closes the message dialog and resumes shaking when a load result is dropped because the filters
 * changed.
 */
package com.beldavio.food.activities;

final class ShakeVendorReloadRunnable implements Runnable {
   final ShakeVendorLoadCallback parent;

   ShakeVendorReloadRunnable(ShakeVendorLoadCallback parent) {
      this.parent = parent;
   }

   @Override
   public final void run() {
      parent.activity.messageHelper.dismissDialog();
      parent.activity.resumeShake();
   }
}
