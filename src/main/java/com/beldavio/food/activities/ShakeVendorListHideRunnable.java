/*
 * Runs when the list shake request finishes: dismisses the loading dialog and restarts shake
 * detection on the list screen.
 */
package com.beldavio.food.activities;

final class ShakeVendorListHideRunnable implements Runnable {
   final ShakeVendorListCallback parent;

   ShakeVendorListHideRunnable(ShakeVendorListCallback parent) {
      this.parent = parent;
   }

   @Override
   public final void run() {
      parent.loadingHelper.dismissDialog();
      parent.activity.startShake();
   }
}
