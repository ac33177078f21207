/*
 * Image-loading listener for one photo page of PopImageDialog. Starting a load shows the progress
 * bar. Completion hides it and, for an ImageView target, shows the bitmap, sets tagLayout from the
 * dialog's controlsHidden flag, fills the photo details, makes a tap on the image toggle the
 * controls and stores the bitmap in dialog.bitmaps at index.
 */
package com.beldavio.food.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.beldavio.food.model.OrderRecord;

final class PopImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final int index;
    final PopImageDialog dialog;
    final View parentView;
    final OrderRecord record;
    final ProgressBar progressBar;

    PopImageLoadListener(PopImageDialog popimagedialog, ProgressBar progressbar, View view, OrderRecord orderrecord, int i) {
        super();
        dialog = popimagedialog;
        progressBar = progressbar;
        parentView = view;
        record = orderrecord;
        index = i;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View loadingView) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
        if(view instanceof ImageView) {
            ImageView imageView = (ImageView)view;
            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
            // Re-applying the flag keeps a newly loaded page matching controls the user already
            // hid or showed.
            if(dialog.controlsHidden)
                dialog.tagLayout.setVisibility(View.GONE);
            else
                dialog.tagLayout.setVisibility(View.VISIBLE);
            PopImageDialog.showPhotoDetails(dialog, parentView, record);
            imageView.setOnClickListener(new PopImageToggleClickListener(this));
            // index must lie inside dialog.bitmaps; a failed load stores null in that slot.
            dialog.bitmaps[index] = bitmap;
        }
    }

    // The image library reports a failed load here; the failure path above is the null bitmap.
    @Override
    public final void onLoadingFailed(String imageUri, View view,
            com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        onLoadingComplete(imageUri, view, null);
    }
}
