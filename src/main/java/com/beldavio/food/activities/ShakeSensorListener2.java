/*
 * Feeds orientation readings into the vendor list screen's timing fields and keyword, with all
 * times in whole seconds since the epoch.
 */
package com.beldavio.food.activities;

import com.beldavio.food.listener.OrientationListener;

final class ShakeSensorListener2 implements OrientationListener {
   final ShakeVendorListActivity activity;

   ShakeSensorListener2(ShakeVendorListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onReset() {
      activity.scrollEndFlagTime = System.currentTimeMillis() / 1000;
   }

   @Override
   public final void onOrientationChanged(float xPos, float yPos, float zPos) {
      long timestamp = System.currentTimeMillis() / 1000;
      // Zero means unset, so only the first reading sets the start time.
      if (activity.scrollStartTime == 0) {
         activity.scrollStartTime = timestamp;
      }

      activity.scrollLastTime = activity.scrollEndTime;
      activity.scrollEndTime = timestamp;

      // Example: readings 1.5, -0.25 and 9.81 give the keyword "1.50 -0.25 9.81".
      activity.keyword = String.format("%2.2f %2.2f %2.2f", xPos, yPos, zPos);
   }
}
