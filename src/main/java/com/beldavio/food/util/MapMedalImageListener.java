package com.beldavio.food.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the map medal item once its image loads. No click listener is added here.
 */
final class MapMedalImageListener implements com.c.a.b.a.d {
	final View view;

	MapMedalImageListener(View view) {
		this.view = view;
	}

	@Override
    public void a() {
    }

    @Override
    public void a(final View imageView, final Bitmap loadedImage) {
        if (loadedImage != null) {
            ((ImageView) imageView).setImageBitmap(loadedImage);
            view.setVisibility(View.VISIBLE);
        }
    }
}
