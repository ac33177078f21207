/*
 * Opens the pop-up image for the photo, reading both the activity and the photo through the load
 * listener that created this.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

import com.beldavio.food.util.ActivityLauncher;

final class PhotoPreviewClickListener implements View.OnClickListener {
   final PhotoLoadListener parent;
   
   PhotoPreviewClickListener(PhotoLoadListener plistener) {
       parent = plistener;
   }
   
   @Override
   public void onClick(View v) {
       ActivityLauncher.openPopImageForPicture(parent.adapter.activity, parent.photo);    
   }
}
