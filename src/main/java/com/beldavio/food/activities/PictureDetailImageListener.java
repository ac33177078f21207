/*
 * Image-loading listener that puts a loaded non-null bitmap on its target view and makes that view
 * visible; the start callback does nothing.
 */
package com.beldavio.food.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class PictureDetailImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final PictureDetailActivity activity;

    PictureDetailImageListener(PictureDetailActivity picturedetailactivity) {
        super();
        activity = picturedetailactivity;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View loadingView) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if(bitmap != null) {
            // The view is cast to ImageView without a check, so only ImageView targets fit here.
            ImageView imageView = (ImageView)view;
            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
