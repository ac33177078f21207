/*
 * Updates the vendor screen's unread badge when a broadcast with action ACTION_UNREAD_CHANGED
 * arrives; other actions are ignored.
 */
package com.beldavio.food.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UnreadBroadcastReceiver extends BroadcastReceiver {
   final ShakeVendorActivity activity;

   UnreadBroadcastReceiver(ShakeVendorActivity activity_) {
      this.activity = activity_;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      try {
         // A null action throws; the catch prints it and the badge stays unchanged.
         if (intent.getAction().equals("ACTION_UNREAD_CHANGED")) {
            activity.updateUnreadBadge();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
