/*
 * Turns off the drawing cache of the source image view whenever the image dialog is dismissed. The
 * item click listener also turns it off after sharing.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;
import android.widget.ImageView;

final class PopImageDialogDismissListener implements DialogInterface.OnDismissListener {
    final PopImageDialog dialog;
    final ImageView imageView;

    PopImageDialogDismissListener(PopImageDialog popImageDialog, ImageView sourceView) {
        this.dialog = popImageDialog;
        this.imageView = sourceView;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.imageView.setDrawingCacheEnabled(false);
    }
}
