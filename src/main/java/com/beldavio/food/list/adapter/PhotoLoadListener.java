/*
 * Image-loader callback for one photo in a message row. When loading completes with a non-null
 * bitmap, it puts the bitmap into the target view and makes a tap open the photo in a pop-up
 * preview. A load that yields no bitmap gets no preview click.
 */
package com.beldavio.food.list.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.beldavio.food.model.OrderRecord;

final class PhotoLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
   final OrderRecord photo;
   final MessageAdapter adapter;
		
   PhotoLoadListener(MessageAdapter messageAdapter, OrderRecord r) {
       adapter = messageAdapter;
       photo = r;
   }
   
   @Override
   public void onLoadingStarted(String imageUri, View loadingView) {
       
   }
   
   /**
    * 图像加载完毕
    */
   @Override
   public void onLoadingComplete(String imageUri, View view, Bitmap bmp) {
       if(bmp != null) {
           // The view is the ImageView that MessageAdapter passed to displayImage.
           ImageView iv = (ImageView)view;
           iv.setImageBitmap(bmp);
           iv.setOnClickListener(new PhotoPreviewClickListener(this));
       }
   }
   
}
