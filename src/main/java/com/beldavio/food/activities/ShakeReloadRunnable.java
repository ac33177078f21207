/*
 * Closes the shaking dialog and re-enables shaking when a shake result is discarded as out of
 * date.
 */
package com.beldavio.food.activities;

final class ShakeReloadRunnable implements Runnable {
   final ShakeCallback parent;

   ShakeReloadRunnable(ShakeCallback parent) {
      this.parent = parent;
   }

   @Override
   public final void run() {
      parent.activity.messageHelper.dismissDialog();
      parent.activity.resumeShake();
   }
}
