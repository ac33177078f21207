/*
 * Opens the picture detail screen on the adapter's activity for the photo record captured when the
 * listener was created.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

import com.beldavio.food.model.OrderRecord;
import com.beldavio.food.util.ActivityLauncher;

final class PhotoClickListener implements View.OnClickListener {
   final OrderRecord photo;
   final MessageAdapter adapter;
   
   PhotoClickListener(MessageAdapter messageAdapter, OrderRecord r) {
       adapter = messageAdapter;
       photo = r;
   }
   
   @Override
   public void onClick(View v) {
       ActivityLauncher.openPictureDetail(adapter.activity, photo); 
   }
}
