/*
 * Closes the vendor screen's message panel; ShakeVendorPostRunnable runs it on the UI thread.
 */
package com.beldavio.food.activities;

final class ShakeVendorDelayedStopRunnable implements Runnable {
   final ShakeVendorPostRunnable parent;

   ShakeVendorDelayedStopRunnable(ShakeVendorPostRunnable parent) {
      this.parent = parent;
   }

   @Override
   public final void run() {
      this.parent.activity.messagePanel.close();
   }
}
