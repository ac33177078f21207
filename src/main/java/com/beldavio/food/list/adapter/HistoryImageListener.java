/*
 * Image-load listener for one history row. When a bitmap arrives, it is set on the target view
 * along with a click listener that opens the record's image popup; a null bitmap leaves the view
 * untouched.
 */
package com.beldavio.food.list.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.beldavio.food.model.OrderRecord;

final class HistoryImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	HistoryImageListener(final HistoryAdapter adapter,final OrderRecord item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onLoadingStarted(String imageUri, View loadingView) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if (bitmap != null) {
			ImageView imageView = (ImageView) view;
			imageView.setImageBitmap(bitmap);

			imageView.setOnClickListener(new PhotoClickListener2(this));
		}
	}

	final HistoryAdapter adapter;
	final OrderRecord item;
}
