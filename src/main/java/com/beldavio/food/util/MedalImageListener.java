/*
 * Image-loading callback for list-row medals: when the remote image arrives it shows the medal
 * container and makes it clickable through MedalImageClickListener. A medal with no local drawable
 * stays hidden and untappable until this succeeds. The activity and medal are kept here only so
 * that the click listener can reach them.
 */
package com.beldavio.food.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.beldavio.food.model.MenuItem3;

final class MedalImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final View view;
	final Activity activity;
	final MenuItem3 medal;

	MedalImageListener(View view, Activity activity, MenuItem3 medal) {
		this.view = view;
		this.activity = activity;
		this.medal = medal;
	}

	@Override
    public void onLoadingStarted(String imageUri, View loadingView) {
    }

    @Override
    public void onLoadingComplete(String imageUri, final View imageView, final Bitmap loadedImage) {
        if (loadedImage != null) {
            ((ImageView) imageView).setImageBitmap(loadedImage);
            view.setVisibility(View.VISIBLE);
			// Replaces any MedalClickListener set earlier from the local drawable.
			view.setOnClickListener(new MedalImageClickListener(MedalImageListener.this));
        }
    }
}
