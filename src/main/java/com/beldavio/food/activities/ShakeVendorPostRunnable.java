/*
 * Switches to the UI thread to close the message panel, so it can be run from any thread.
 */
package com.beldavio.food.activities;

final class ShakeVendorPostRunnable implements Runnable {
   final ShakeVendorActivity activity;

   ShakeVendorPostRunnable(ShakeVendorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.runOnUiThread(new ShakeVendorDelayedStopRunnable(this));
   }
}
