/*
 * Image-loading callback for MedalDialog. On success it shows the loaded bitmap and records it in
 * the dialog's bitmap field, so recycleBitmap can free it later.
 */
package com.beldavio.food.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class MedalImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{

    final MedalDialog dialog;

    MedalImageListener(MedalDialog medaldialog)
    {
        dialog = medaldialog;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View loadingView)
    {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
    {
        // A null bitmap leaves the fallback drawable in place, if one was set.
        if (bitmap != null)
        {
            ImageView imageView = (ImageView)view;
            dialog.bitmap = bitmap;
            imageView.setImageBitmap(dialog.bitmap);
            dialog.imageView.setVisibility(View.VISIBLE);
        }
    }
}
