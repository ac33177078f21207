package com.beldavio.food.activities;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Keeps each loaded grid picture so the screen recycles it when it is destroyed.
 */
final class ImageLoadedListener extends SimpleImageLoadingListener {
    final DiscoveryActivity activity;

    ImageLoadedListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Null bitmaps are skipped, and so are loads that finish while the bitmaps list is null.
        if (loadedImage != null && activity.bitmaps != null) {
            activity.bitmaps.add(loadedImage);
        }
    }
}
