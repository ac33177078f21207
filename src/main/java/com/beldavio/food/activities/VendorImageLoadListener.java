/*
 * Image-loading listener that puts each loaded vendor bitmap into its ImageView and keeps the
 * first one as the activity's share bitmap.
 */
package com.beldavio.food.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class VendorImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final ShakeVendorActivity activity;

    VendorImageLoadListener(ShakeVendorActivity shakeVendorActivity) {
        this.activity = shakeVendorActivity;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if(bitmap != null) {
            ((ImageView)view).setImageBitmap(bitmap);
            // Only the first non-null bitmap is kept; later images never replace it, and sharing
            // falls back to a drawable while it is null.
            if(this.activity.shareBitmap == null) {
                this.activity.shareBitmap = bitmap;
            }
        }

    }

    @Override
    public final void onLoadingStarted(String imageUri, View loadingView) {
    }
}
