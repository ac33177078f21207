/*
 * Image-loading callback for one HistoryAdapter2 row, and only onLoadingComplete acts. With a
 * non-null bitmap it shows the image in the target view and attaches a PhotoClickListener3 holding
 * that bitmap. A photo therefore cannot be tapped until it has loaded.
 */
package com.beldavio.food.list.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.beldavio.food.model.OrderRecord;

final class PhotoLoadListener2 extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final HistoryAdapter2 adapter;
    final OrderRecord photo;

    PhotoLoadListener2(final HistoryAdapter2 adapter, final OrderRecord photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    /**
     * The view is cast to ImageView, matching the holder's photoImage that was passed to
     * displayImage.
     */
    public final void onLoadingComplete(String imageUri, View view, Bitmap picture) {
        if (picture != null) {
            ((ImageView) view).setImageBitmap(picture);
            view.setOnClickListener(new PhotoClickListener3(this, picture));
        }
    }

    public final void onLoadingStarted(String imageUri, View loadingView) {
    }
}
