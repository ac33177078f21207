/*
 * Swaps a text placeholder for an image once the image loader delivers a bitmap: the text view is
 * hidden and the loaded view is shown.
 */
package com.beldavio.food.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
   final ShakeVendorActivity activity;
   final TextView textView;

   ImageLoadListener(ShakeVendorActivity activity, TextView textView) {
      this.activity = activity;
      this.textView = textView;
   }

   @Override
   public final void onLoadingStarted(String imageUri, View loadingView) {
   }

   @Override
   public final void onLoadingComplete(String imageUri, View v, Bitmap b) {
      // A null bitmap changes nothing, so the placeholder text stays.
      if (b != null) {
         final ImageView image = (ImageView) v;
         this.textView.setVisibility(View.GONE);
         image.setVisibility(View.VISIBLE);
      }
   }
}
