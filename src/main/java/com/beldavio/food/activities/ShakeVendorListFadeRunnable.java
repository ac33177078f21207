/*
 * Shows a vendor list view with a fade-in, provided its stored position still matches the
 * activity's loadCount when it runs.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.view.animation.Animation;

import com.beldavio.food.util.AlphaAnimations;

final class ShakeVendorListFadeRunnable implements Runnable {
   final ShakeVendorListActivity activity;
   final int position;
   final View view;

   ShakeVendorListFadeRunnable(ShakeVendorListActivity activity, int position, View view) {
      this.activity = activity;
      this.position = position;
      this.view = view;
   }

   @Override
   public final void run() {
      // Example: built with position 3, it acts only if loadCount is still 3 when it runs; at 4
      // the view is left untouched.
      if (position == activity.loadCount) {
         view.setVisibility(View.VISIBLE);
         Animation fadeIn = AlphaAnimations.fadeIn(300);
         view.startAnimation(fadeIn);
      }
   }
}
