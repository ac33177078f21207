/*
 * Image loader listener for the loading dialog's background image: when loading completes it puts
 * a non-null bitmap into the target view and shows the dialog's tmpLayout.
 */
package com.beldavio.food.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class ImageLoadCallback extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final LoadingDialog owner;
	ImageLoadCallback(LoadingDialog dialog) {
		owner = dialog;
	}

    @Override
    public void onLoadingStarted(String imageUri, View loadingView) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A null bitmap leaves both views as they are; the cast works because displayImage is
        // given an ImageView.
        if (bitmap != null) {
            ImageView imgView = (ImageView) view;
            imgView.setImageBitmap(bitmap);
            owner.tmpLayout.setVisibility(View.VISIBLE);
        }
    }

}
