/*
 * Links image loading to the single-image dialog. The progress bar shows while loading. A loaded
 * bitmap is displayed, the save button is revealed and the bitmap is stored on the dialog. A null
 * bitmap ends the dialog with a toast.
 */
package com.beldavio.food.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

final class PopSingleImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final PopSingleImageDialog dialog;

    PopSingleImageLoadListener(PopSingleImageDialog popSingleImageDialog) {
        this.dialog = popSingleImageDialog;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View loadingView) {
        dialog.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        dialog.progressBar.setVisibility(View.GONE);
        if (bitmap != null) {
            ((ImageView) view).setImageBitmap(bitmap);
            // The image view and save button become visible only once a bitmap exists.
            view.setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.butnSave).setVisibility(View.VISIBLE);
            // Storing the bitmap lets the save listener proceed; until then a save click only
            // shows a downloading toast.
            dialog.bitmap = bitmap;
            return;
        }
        AppUtils.showToast(dialog, R.string.downloading_image_falied);
        dialog.finish();
    }

    // The image library reports a failed load here; the failure path above is the null bitmap.
    @Override
    public final void onLoadingFailed(String imageUri, View view,
            com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        onLoadingComplete(imageUri, view, null);
    }
}
