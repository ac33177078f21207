/*
 * Ends a successful single-vendor load. The result, which must be a Food, becomes the only entry
 * of a new vendor list. The page is built from it, and the bottom bar hidden at start is shown
 * again.
 */
package com.beldavio.food.activities;

import android.view.View;

import com.beldavio.food.model.Food;

import java.util.ArrayList;

final class GetVendorSuccessRunnable implements Runnable {
   final GetVendorCallback parent;
   final Object data;

   GetVendorSuccessRunnable(GetVendorCallback parent, Object o) {
      this.parent = parent;
      this.data = o;
   }

   @Override
   public final void run() {
      this.parent.loadingHelper.dismissDialog();
      Food food = (Food) data;
      this.parent.activity.vendors = new ArrayList<Food>();
      this.parent.activity.vendors.add(food);
      this.parent.activity.buildVendorPage();
      this.parent.activity.bottomLayout.setVisibility(View.VISIBLE);
   }
}
