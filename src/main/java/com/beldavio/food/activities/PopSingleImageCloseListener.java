package com.beldavio.food.activities;

import android.view.View;

/**
 * Closes the single-image dialog.
 */
final class PopSingleImageCloseListener implements View.OnClickListener {
    final PopSingleImageDialog dialog;

    PopSingleImageCloseListener(PopSingleImageDialog popSingleImageDialog) {
        this.dialog = popSingleImageDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.finish();
    }
}
