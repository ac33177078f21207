package com.beldavio.food.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Image-load callback that stores the loaded bitmap on the dialog so recycleBitmap can release it.
 */
final class MedalImageListener implements com.c.a.b.a.d
{

    final MedalDialog dialog;

    MedalImageListener(MedalDialog medaldialog)
    {
        dialog = medaldialog;
    }

    @Override
    public final void a()
    {
    }

    @Override
    public final void a(View view, Bitmap bitmap)
    {
        // A null bitmap leaves the bundled placeholder, if any, in place.
        if (bitmap != null)
        {
            ImageView imageView = (ImageView)view;
            dialog.bitmap = bitmap;
            imageView.setImageBitmap(dialog.bitmap);
            dialog.imageView.setVisibility(0);
        }
    }
}
