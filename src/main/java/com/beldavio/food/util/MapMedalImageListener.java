/*
 * Image-loading callback for map medals that shows the medal container only when a bitmap actually
 * loaded; unlike MedalImageListener it attaches no click handler, so a map medal is tappable only
 * if a local drawable was found in createVendorMapView.
 */
package com.beldavio.food.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class MapMedalImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final View view;

	MapMedalImageListener(View view) {
		this.view = view;
	}

	@Override
    public void onLoadingStarted(String imageUri, View loadingView) {
    }

    /**
     * A failed or empty load leaves the container in whatever visibility createVendorMapView set.
     */
    @Override
    public void onLoadingComplete(String imageUri, final View imageView, final Bitmap loadedImage) {
        if (loadedImage != null) {
            ((ImageView) imageView).setImageBitmap(loadedImage);
            view.setVisibility(View.VISIBLE);
        }
    }
}
