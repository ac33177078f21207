package com.beldavio.food.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

/**
 * Image load listener for the single-image dialog. It shows progress while loading and enables the
 * buttons on success.
 */
final class PopSingleImageLoadListener implements com.c.a.b.a.d {
    final PopSingleImageDialog dialog;

    PopSingleImageLoadListener(PopSingleImageDialog popSingleImageDialog) {
        this.dialog = popSingleImageDialog;
    }

    @Override
    public final void a() {
        dialog.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void a(View view, Bitmap bitmap) {
        dialog.progressBar.setVisibility(View.GONE);
        if (bitmap != null) {
            ((ImageView) view).setImageBitmap(bitmap);
            dialog.buttonBar.setVisibility(View.VISIBLE);
            // Storing the bitmap is what lets the save button work. Until then, saving only shows
            // a "downloading" toast.
            dialog.bitmap = bitmap;
            return;
        }
        AppUtils.showToast(dialog, R.string.downloading_image_falied);
        dialog.finish();
    }
}
