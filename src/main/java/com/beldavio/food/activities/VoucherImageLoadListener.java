/*
 * Image-loading listener for a voucher. Once a bitmap arrives it is shown, and the container
 * becomes visible and opens the medal dialog on click. When rookieId is layoutRookie0, a pre-draw
 * hook is added that shows the rookie tip.
 */
package com.beldavio.food.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.beldavio.food.R;
import com.beldavio.food.model.MenuItem3;

final class VoucherImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final ShakeVendorActivity activity;
    final View view;
    final MenuItem3 voucher;

    VoucherImageLoadListener(ShakeVendorActivity shakeVendorActivity, View view, MenuItem3 menuItem) {
        this.activity = shakeVendorActivity;
        this.view = view;
        this.voucher = menuItem;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View imageView, Bitmap bitmap) {
        // A null bitmap leaves the container's visibility and click handler untouched.
        if(bitmap != null) {
            ((ImageView) imageView).setImageBitmap(bitmap);
            this.view.setVisibility(View.VISIBLE);
            this.view.setOnClickListener(new VoucherViewClickListener(this));
            // The hook is added on each successful load, and pendingFlag keeps the tip from
            // showing more than once.
            if(this.activity.rookieId == R.id.layoutRookie0) {
                this.view.getViewTreeObserver().addOnPreDrawListener(new VoucherPreDrawListener(this));
            }
        }

    }

    @Override
    public final void onLoadingStarted(String imageUri, View loadingView) {
    }
}
