package com.beldavio.food.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Replaces the text placeholder with the image once the bitmap has loaded.
 */
final class ImageLoadListener implements com.c.a.b.a.d {
   final ShakeVendorActivity activity;
   final TextView textView;

   ImageLoadListener(ShakeVendorActivity activity, TextView textView) {
      this.activity = activity;
      this.textView = textView;
   }

   @Override
   public final void a() {
   }

   @Override
   public final void a(View v, Bitmap b) {
      // A null bitmap leaves the placeholder text visible and the image hidden.
      if (b != null) {
         final ImageView image = (ImageView) v;
         this.textView.setVisibility(View.GONE);
         image.setVisibility(View.VISIBLE);
      }
   }
}
